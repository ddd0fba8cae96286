/*
 * Stand-in for the app's back end (not part of the app): one part of the StandInServer
 * (catalogue, accounts, forum, misc, hub), answering the paths it knows.
 */
package standin.server;

import java.io.IOException;

public interface Domain {
    /** Answers the call and returns true, or returns false when the path is not this domain's. */
    boolean handle(Call call) throws IOException;
}
