/*
 * Drives the forum screens under Robolectric against the local server and its push hub. The tests
 * cover boards and paged topic feeds, search, replies with emoji and photos, quote replies,
 * private letters, reply notices, the user centre's lists, new topics, the image picker and the
 * two letter comparators. ForumTestSupport.signIn stores a user id and nickname and returns the
 * Application; id 0 leaves the user signed out. startPush opens the app's own push connection.
 * Each Device sends JSON as another user and records what that user receives; device() keeps them
 * so tearDown can close them. postTopic posts straight to the server over HTTP, as another client
 * would.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.layout;
import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static cn.norratix.wearaday.utils.signalR.ForumTestSupport.signIn;
import static cn.norratix.wearaday.utils.signalR.ForumTestSupport.startPush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.adapter.ImageGridAdapter;
import cn.norratix.wearaday.forum.model.PostItem;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.forum.model.TopicBundle;
import cn.norratix.wearaday.forum.model.TopicPage;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.signalR.ForumTestSupport.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The community jobs against the stand-in server and its hub. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Closed in tearDown so no connection outlives its test.
     */
    private final ArrayList<Device> devices = new ArrayList<Device>();

    @After
    public void tearDown() {
        TestSupport.end();
        for (Device device : devices) {
            device.close();
        }
    }

    @Test
    public void boardsOpenAFeedThatLoadsMoreAtItsEnd() throws Exception {
        // Signed out, so the header's sign-in button below asks for a login.
        signIn(0, "");
        for (int i = 0; i < 12; i++) {
            // Board 3 ends up with these twelve topics plus one it already had.
            postTopic(3, "Night steps " + i);
        }
        CommunityBoardActivity boards = start(CommunityBoardActivity.class);
        // The board list loads asynchronously, and the server has four boards.
        waitUntil(() -> boards.boardAdapter.getCount() == 4);
        // Row 2 is the board just filled with topics.
        View row = boards.boardAdapter.getView(2, null, boards.boardList);
        assertEquals("问题反馈", text(row, R.id.community_item_name));
        row.performClick();

        // The captured intent carries the chosen board to the feed.
        CommunityMainActivity feed = start(CommunityMainActivity.class, shadowOf(boards).getNextStartedActivity());
        waitUntil(() -> feed.loadMore);
        // One header item plus a first page of twelve topics; loadMore being set means another
        // page exists.
        assertEquals(13, feed.items.size());
        // Position 0 is the board header, which shows the board's name.
        View header = feed.adapter.getView(0, null, feed.listView);
        assertEquals("问题反馈", text(header, R.id.trade_minebase_nickname));
        assertTrue(text(feed.adapter.getView(1, null, feed.listView), R.id.forum_topic_title).startsWith("Night steps"));

        // Signing in from the header asks a signed-out user to log in.
        header.findViewById(R.id.jointask).performClick();
        assertEquals(feed.getString(R.string.nologin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());

        // Scrolling to the end loads the second page.
        layout(feed.listView);
        waitUntil(() -> feed.items.size() == 14);
        // The second page holds the board's older topic.
        assertEquals("Step counter stops at night", ((TopicBundle) feed.items.get(13)).getTopic().getTitle());
    }

    @Test
    public void signingInFromTheFeedHeaderShowsTheDays() throws Exception {
        // User 1 starts out not signed in to this board.
        signIn(1, "Ann");
        CommunityMainActivity feed = openFeed(1);
        TopicPage page = (TopicPage) feed.items.get(0);
        View header = feed.adapter.getView(0, null, feed.listView);
        assertEquals(feed.getString(R.string.sign_in_title), text(header, R.id.task_title));
        header.findViewById(R.id.jointask).performClick();
        // The TopicPage header item records the sign-in once the server confirms it.
        waitUntil(page::isSigInState);
        // The title then counts the days signed in, one here, and the level name comes from the
        // server.
        assertEquals(feed.getString(R.string.sic_in_str) + "1" + feed.getString(R.string.min), text(header, R.id.task_title));
        assertEquals("Newcomer", text(header, R.id.level_title));
    }

    @Test
    public void searchFindsTopicsByWordsWithSpaces() throws Exception {
        signIn(0, "");
        CommunityBoardActivity boards = start(CommunityBoardActivity.class);
        // The retry_view button on the board list opens search.
        boards.findViewById(R.id.retry_view).performClick();
        CommunitySearchActivity search = start(CommunitySearchActivity.class, shadowOf(boards).getNextStartedActivity());
        EditText input = (EditText) search.findViewById(R.id.searchInput);
        input.setText("blue face");
        // The search action runs the query, and the two-word query finds only the one topic with
        // that title.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !search.results.isEmpty());
        assertEquals(1, search.results.size());
        assertEquals("My blue face", text(search.adapter.getView(0, null, null), R.id.forum_topic_title));

        // Clearing the input also clears the results.
        input.setText("");
        assertEquals(0, search.adapter.getCount());
    }

    @Test
    public void replyWithEmojiAndPhotoAppearsInTheTopicAndTellsItsAuthor() throws Exception {
        signIn(1, "Ann");
        // Push is started so the reply reaches the topic's author through the hub.
        startPush();
        Device bo = device(2);
        CommunityMainActivity feed = openFeed(1);
        int row = indexOf(feed, "Welcome to the forum");
        feed.adapter.getView(row, null, feed.listView).performClick();
        CommunityDetailActivity detail = start(CommunityDetailActivity.class, shadowOf(feed).getNextStartedActivity());
        // isTopicMode marks that the topic and its replies have loaded.
        waitUntil(() -> detail.isTopicMode);

        // The edit button opens the comment input.
        detail.findViewById(R.id.edit_button).performClick();
        detail.commentInput.setText("Mine is square ");
        GridView emojis = (GridView) detail.emojiPages.get(0);
        ((ImageGridAdapter) emojis.getAdapter()).getView(2, null, emojis).findViewById(R.id.id_imageView_icon).performClick();
        // The emoji at position 2 appends its code, "#(003)", to the typed text.
        assertEquals("Mine is square #(003)", detail.commentInput.getText().toString());
        detail.findViewById(R.id.pick_image_button).performClick();
        // The picker's result adds the photo to the selected images.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("reply.jpg"))));
        assertEquals(1, detail.selectedImages.size());
        detail.sendButton.performClick();

        waitUntil(() -> reply(detail, "Mine is square #(003)") != null);
        // The photo goes into the message as an img tag after the text, which is why reply()
        // matches by prefix.
        assertTrue(reply(detail, "Mine is square #(003)").getPost().getMessage().contains("<img src="));
        // Sending empties the strip of picked images.
        assertEquals(0, detail.imageStrip.getChildCount());
        // The topic's author, user 2, is told of the reply.
        waitUntil(() -> bo.got("Welcome to the forum"));
    }

    @Test
    public void aUserWithoutNicknameSetsOneWhenTheServerAsks() throws Exception {
        // User 3 has no nickname, and posting without one is refused.
        Application app = signIn(3, "");
        startPush();
        // A quote reply is refused the same way: its screen says that a nickname is needed.
        CommunityDetailActivity first = openTopic("topic-1");
        replyPopup(first, "Hello from a round watch!").getContentView().findViewById(R.id.popup_window_quote_reply).performClick();
        CommunityQuoteReplyActivity quote = start(CommunityQuoteReplyActivity.class, shadowOf(first).getNextStartedActivity());
        quote.contentInput.setText("Mine too");
        quote.findViewById(R.id.quote_reply_send_button).performClick();
        // The quote screen shows its confirm dialog and stays open instead of finishing.
        waitUntil(() -> quote.confirmDialog.isShowing());
        assertFalse(quote.isFinishing());

        CommunityDetailActivity detail = openTopic("topic-3");
        detail.commentInput.setText("Same here");
        detail.sendButton.performClick();
        // An ordinary reply opens the nickname dialog.
        waitUntil(() -> detail.dialogAlertDialog.isShowing());

        ((EditText) detail.dialogAlertDialog.findViewById(R.id.nickname_et)).setText("Chen");
        // The btn_buy button confirms the nickname, and the dialog closes once it is saved.
        detail.dialogAlertDialog.findViewById(R.id.btn_buy).performClick();
        waitUntil(() -> !detail.dialogAlertDialog.isShowing());
        assertEquals("Chen", PrefsUtils.getString(app, "nickname", ""));

        // The same reply sent again now succeeds under the new nickname.
        detail.commentInput.setText("Same here");
        detail.sendButton.performClick();
        waitUntil(() -> reply(detail, "Same here") != null);
        assertEquals("Chen", reply(detail, "Same here").getPost().getPoster());
    }

    @Test
    public void quoteReplyToAFloorAppearsInTheTopic() throws Exception {
        signIn(1, "Ann");
        startPush();
        CommunityDetailActivity detail = openTopic("topic-1");
        PopupWindow popup = replyPopup(detail, "Hello from a round watch!");
        popup.getContentView().findViewById(R.id.popup_window_quote_reply).performClick();

        CommunityQuoteReplyActivity quote = start(CommunityQuoteReplyActivity.class, shadowOf(detail).getNextStartedActivity());
        AbsListView quoted = (AbsListView) quote.findViewById(R.id.quote_reply_grid_view);
        // The quote screen shows the one quoted floor with its poster.
        assertEquals(1, quoted.getAdapter().getCount());
        assertEquals("Ann", text(quoted.getAdapter().getView(0, null, quoted), R.id.detail_tname));
        quote.contentInput.setText("Round ones are easier to read");
        quote.findViewById(R.id.quote_reply_send_button).performClick();
        // Sending closes the quote screen, and the reply then turns up in the topic that is still
        // open.
        waitUntil(quote::isFinishing);

        waitUntil(() -> reply(detail, "Round ones are easier to read") != null);
        // The new reply carries the quoted text.
        assertTrue(reply(detail, "Round ones are easier to read").getPost().getQuoteContent().contains("Hello from a round watch!"));
    }

    @Test
    public void aLetterStartedFromAReplyReachesTheOtherUserAndTheirAnswerIsPushed() throws Exception {
        Application app = signIn(1, "Ann");
        startPush();
        Device bo = device(2);
        CommunityDetailActivity detail = openTopic("topic-2");
        replyPopup(detail, "Looks clean.").getContentView().findViewById(R.id.popup_window_PrivateLetter).performClick();
        // Built through an ActivityController rather than start, so the test can pause it later.
        ActivityController<CommunityPrivateLetterActivity> controller = Robolectric.buildActivity(
                CommunityPrivateLetterActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        CommunityPrivateLetterActivity chat = controller.get();
        // The chat partner is the author of the chosen reply.
        assertEquals("Bo", chat.nickName);
        waitUntil(() -> chat.loadingView.getVisibility() == View.GONE);

        chat.inputEdit.setText("Hi Bo, which watch is it?");
        chat.sendButton.performClick();
        // The letter reaches user 2 through the hub.
        waitUntil(() -> bo.got("Hi Bo, which watch is it?"));

        bo.send(letter(2, "Bo", 1, "A square one"));
        // User 2's answer is pushed into the open chat as its second message.
        waitUntil(() -> chat.messages.size() == 2);
        assertEquals("A square one", ((PrivateLetter) chat.messages.get(1)).getSendMessage());

        // Away from the chat, a letter is notified and counted on the launcher badge.
        controller.pause();
        bo.send(letter(2, "Bo", 1, "Still there?"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The badge broadcast follows the letter's arrival, and a count of exactly one means a
        // single unread letter.
        waitUntil(() -> badgeCount(app) > 0);
        assertEquals(1, badgeCount(app));
        assertEquals(1, AppUtils.getMessageCount());
        // One notification, whose intent reopens the chat with the sender, user 2.
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CommunityPrivateLetterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("receiveId", 0));
    }

    @Test
    public void theInboxListsTheLatestLetterOfEachConversation() throws Exception {
        signIn(3, "Chen");
        // Push is not started here, so the inbox has to load this letter when it opens.
        device(1).send(letter(1, "Ann", 3, "Welcome, Chen"));
        CommunityReplyNotificationActivity centre = start(CommunityReplyNotificationActivity.class);
        // CommentListFragment is the letters tab.
        CommentListFragment letters = fragment(centre, CommentListFragment.class);
        waitUntil(() -> letters.adapter.getCount() > 0);
        View row = letters.adapter.getView(0, null, letters.listView);
        assertEquals("Ann", text(row, R.id.tv_name));
        assertEquals("Welcome, Chen", text(row, R.id.tv_msg));
        row.performClick();
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(CommunityPrivateLetterActivity.class.getName(), chat.getComponent().getClassName());
        // Opening a row starts a chat with that letter's sender.
        assertEquals(1, chat.getIntExtra("receiveId", 0));
    }

    @Test
    public void anEmptyOrUnreachableInboxStopsLoadingSoItCanAskAgain() throws Exception {
        signIn(3, "Chen");
        CommunityReplyNotificationActivity centre = start(CommunityReplyNotificationActivity.class);
        CommentListFragment letters = fragment(centre, CommentListFragment.class);
        // A user with no letters ends with the empty view shown and loading cleared.
        waitUntil(() -> letters.emptyView.getVisibility() == View.VISIBLE && !letters.loading);
        String server = System.getProperty("wearaday.server");
        // Nothing listens on port 1, so the next request gets no reply.
        System.setProperty("wearaday.server", "http://127.0.0.1:1");
        try {
            // loadIfNeeded starts a request and sets loading at once.
            letters.loadIfNeeded();
            assertTrue(letters.loading);
            // A failed request must clear loading and hide the progress too, so a later
            // loadIfNeeded can ask again.
            waitUntil(() -> !letters.loading && letters.loadingView.getVisibility() == View.GONE);
        } finally {
            System.setProperty("wearaday.server", server);
        }
    }

    @Test
    public void aReplyNoticePushedToTheUserIsNotifiedAndListed() throws Exception {
        Application app = signIn(2, "Bo");
        startPush();
        // A message of type "2" addressed to user 2 is a reply notice about topic-2.
        JSONObject notice = new JSONObject().put("mstype", "2").put("msfrom", "回复通知").put("msfromid", "0")
                .put("msto", "").put("mstoid", "2").put("postid", "0").put("topicid", "2")
                .put("topictitle", "My blue face").put("topickey", "topic-2").put("message", "Ann answered you");
        device(1).send(notice.toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice arrives as one notification.
        waitUntil(() -> shadowOf(notifications).size() == 1);
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // Its intent opens the notification centre, whose reply tab lists the notice.
        CommunityReplyNotificationActivity centre = start(CommunityReplyNotificationActivity.class, open);
        ReplyListFragment replies = fragment(centre, ReplyListFragment.class);
        waitUntil(() -> replies.adapter.getCount() > 0);
        View row = replies.adapter.getView(0, null, replies.listView);
        assertEquals("Ann answered you", text(row, R.id.tv_item_content));
        row.performClick();
        // A row opens its topic by key.
        assertEquals("topic-2", shadowOf(centre).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void theUserCentreShowsMyTopicsAndMyMessages() throws Exception {
        signIn(1, "Ann");
        // Sent before the centre opens and without push, so the centre must load the message from
        // the server.
        device(2).send(new JSONObject().put("mstype", "2").put("msfrom", "回复通知").put("msfromid", "0").put("msto", "")
                .put("mstoid", "1").put("postid", "0").put("topicid", "2").put("topictitle", "My blue face")
                .put("topickey", "topic-2").put("message", "Bo replied to your topic").toString());
        UserCenterActivity centre = start(UserCenterActivity.class);
        ((android.support.v4.view.ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(3, false);
        // With page 3 selected, laying out the window creates the fragments the test then looks
        // up.
        layout(centre.getWindow().getDecorView());
        CommunityFragment topics = fragment(centre, CommunityFragment.class);
        waitUntil(() -> topics.adapter.getCount() > 0);
        // The user's own topic is the last row.
        assertEquals("My blue face", text(topics.adapter.getView(topics.adapter.getCount() - 1, null, null), R.id.communityTitleTxt));
        CommunityListFragment messages = fragment(centre, CommunityListFragment.class);
        waitUntil(() -> messages.adapter.getCount() > 0);
        assertEquals("Bo replied to your topic", text(messages.adapter.getView(0, null, null), R.id.tv_item_content));
    }

    @Test
    public void aNewTopicWithAPhotoShowsAtTheTopOfTheBoard() throws Exception {
        signIn(1, "Ann");
        // The editor is given mounted external storage for the photo it saves.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CommunityMainActivity feed = openFeed(2);
        // The board's new-topic menu item opens the editor for this board.
        shadowOf(feed).clickMenuItem(R.id.action_new_topic);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("fid", 0));
        PostEditActivity edit = start(PostEditActivity.class, intent);
        // The editor loads the board's three topic types before the form can be submitted.
        waitUntil(() -> edit.typeNames.size() == 3);
        edit.titleEdit.setText("Square face");
        edit.messageEdit.setText("Made it today");
        // The emojiIcon button starts a capture; its result carries a bitmap in the "data" extra,
        // which the editor keeps as a photo file.
        edit.emojiIcon.performClick();
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", shot));
        assertEquals(1, edit.photoFiles.size());
        edit.submitButton.performClick();

        waitUntil(edit::isFinishing);
        // The new topic shows first, just below the header item.
        waitUntil(() -> indexOf(feed, "Square face") == 1);
        TopicBundle topic = (TopicBundle) feed.items.get(1);
        assertEquals(1, topic.getPictures().size());
    }

    @Test
    public void thePickerReturnsTheChosenImageCompressed() throws Exception {
        File image = photo("pick.jpg");
        // The device's image store: the picture in a camera folder.
        TestSupport.mediaRow("_data", image.getAbsolutePath(), "_display_name", image.getName(), "date_added", 1462100000L, "_id", 1L);
        // No camera tile, at most one image, and select mode 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra("show_camera", false).putExtra("max_select_count", 1).putExtra("select_count_mode", 0);
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, intent);
        PhotoGridFragment grid = fragment(picker, PhotoGridFragment.class);
        // The grid loads the one image from the media store.
        waitUntil(() -> grid.imageAdapter.getCount() == 1);
        grid.gridView.performItemClick(null, 0, 0);
        // Choosing an image opens a dialog, and its compress button returns the image.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.compress_button).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the chosen file's path under select_result.
        assertEquals(image.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result").get(0));
    }

    @Test
    public void lettersWithTheSameOrUnreadableTimesCompareEqual() throws Exception {
        PrivateLetter a = PrivateLetter.fromJson(new JSONObject().put("id", 1).put("datetime", "2016-05-01T10:00:00"));
        PrivateLetter b = PrivateLetter.fromJson(new JSONObject().put("id", 2).put("datetime", "2016-05-01T10:00:00"));
        PrivateLetter c = PrivateLetter.fromJson(new JSONObject().put("id", 3).put("datetime", "soon"));
        PrivateLetter later = PrivateLetter.fromJson(new JSONObject().put("id", 4).put("datetime", "2016-05-02T10:00:00"));
        PrivateLetterDateComparator chat = new PrivateLetterDateComparator(null);
        CommentDateComparator inbox = new CommentDateComparator(null);
        // Equal times and unreadable times both compare as 0, whichever side they are on.
        assertEquals(0, chat.compare(a, b));
        assertEquals(0, chat.compare(a, c));
        assertEquals(0, inbox.compare(a, b));
        assertEquals(0, inbox.compare(c, a));
        // The chat comparator puts the earlier letter first, and the inbox comparator puts the
        // later one first.
        assertEquals(-1, chat.compare(a, later));
        assertEquals(1, inbox.compare(a, later));
    }

    private Device device(int userId) {
        // Kept in devices so tearDown closes it.
        Device device = new Device(userId);
        devices.add(device);
        return device;
    }

    private static CommunityMainActivity openFeed(int fid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityMainActivity.class)
                .putExtra("id", fid).putExtra("title", "board");
        CommunityMainActivity feed = start(CommunityMainActivity.class, intent);
        // Either flag being set means the first page has loaded, whether or not more pages follow.
        waitUntil(() -> feed.loadMore || feed.noMoreData);
        return feed;
    }

    private static CommunityDetailActivity openTopic(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class).putExtra("key", key);
        CommunityDetailActivity detail = start(CommunityDetailActivity.class, intent);
        waitUntil(() -> detail.isTopicMode);
        // The edit button opens the comment input the tests type into.
        detail.findViewById(R.id.edit_button).performClick();
        return detail;
    }

    /** Opens the menu of the reply with this text, as its button does. */
    private static PopupWindow replyPopup(CommunityDetailActivity detail, String message) {
        // Index 0 is skipped, so only replies are searched and cast.
        for (int i = 1; i < detail.commentList.size(); i++) {
            if (((PostItem) detail.commentList.get(i)).getPost().getMessage().equals(message)) {
                View row = detail.commentAdapter.getView(i, null, detail.refreshGridView);
                row.findViewById(R.id.reply_btn).performClick();
                // The popup the reply button just opened is the latest one.
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            }
        }
        // Fails with the text of the reply that was not found.
        throw new AssertionError("no reply " + message);
    }

    private static PostItem reply(CommunityDetailActivity detail, String text) {
        for (Object item : detail.commentList) {
            // Matched by prefix, since a message may gain content after the typed text, such as an
            // image tag.
            if (item instanceof PostItem && ((PostItem) item).getPost().getMessage().startsWith(text)) {
                return (PostItem) item;
            }
        }
        return null;
    }

    private static int indexOf(CommunityMainActivity feed, String title) {
        // Index 0 is the board header; -1 means the title is absent.
        for (int i = 1; i < feed.items.size(); i++) {
            if (((TopicBundle) feed.items.get(i)).getTopic().getTitle().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** The count of the last launcher-badge broadcast, -1 before any. */
    private static int badgeCount(Application app) {
        int count = -1;
        // The last badge broadcast wins, so the result is the current count.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                count = sent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String letter(int from, String fromName, int to, String message) {
        PrivateLetter letter = new PrivateLetter();
        letter.setSendUserId(from);
        letter.setSendNickName(fromName);
        letter.setReceiveUserId(to);
        letter.setSendMessage(message);
        // Gives JSON that a Device can send as a letter.
        return letter.toJson();
    }

    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes an 8×8 blank JPEG into the cache directory.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Another user (Bo) posts a topic to the board, as their app would. */
    private static void postTopic(int fid, String title) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(StandInServer.start() + "/api.vendor.example/Post/PostTopic").openConnection();
        post.setDoOutput(true);
        // Form-encoded with spaces as '+', so the title arrives as written; user 2 is the poster.
        post.getOutputStream().write(("userid=2&fid=" + fid + "&title=" + title.replace(" ", "+") + "&message=Seen+at+night&typeId=1").getBytes("UTF-8"));
        // Must be 200, and closing the input stream ends the exchange.
        assertEquals(200, post.getResponseCode());
        post.getInputStream().close();
    }
}
