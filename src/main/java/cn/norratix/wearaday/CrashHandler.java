/*
 * Catches uncaught exceptions, writes a plain-text crash report to the logs directory, then
 * schedules MainActivity to start again and ends the process. uncaughtException calls
 * handleException, which saves the report through buildCrashReport and prints the stack trace. The
 * alarm is set before System.exit, so the relaunch happens in a new process. getInstance builds a
 * new handler each time, and each one captures the default handler installed when it is
 * constructed.
 */
package cn.norratix.wearaday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.norratix.wearaday.utils.WatchFaceFiles;

public class CrashHandler extends Exception
        implements Thread.UncaughtExceptionHandler
{
  private Thread.UncaughtExceptionHandler defaultHandler;

  private CrashHandler()
  {
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  public static CrashHandler getInstance() {
    return new CrashHandler();
  }

  private boolean handleException(Throwable ex) {
    if (ex == null) {
      return false;
    }

    buildCrashReport(ex);

    ex.printStackTrace();
    return true;
  }

  /**
   * The report holds the app version, the Android release and SDK level, the device model and
   * brand, the local time and the language. It then adds the exception's message and stack, and
   * the direct cause's message and stack; deeper causes are not walked.
   */
  private String buildCrashReport(Throwable ex) {
    String lang = AppContext.getInstance().getResources().getConfiguration().locale.getLanguage();
    Date date = new Date();
    String dateFormat = "yyyy-MM-dd HH:mm:ss";
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
    String time = sdf.format(date);
    PackageInfo info = AppContext.getInstance().getAppPackageInfo();
    StringBuffer content = new StringBuffer();
    content.append("----------------------------------------\n");
    content.append("Apk Ver : " + info.versionName + "(" + info.versionCode + ")\n");
    content.append("Android : " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")\n");
    content.append("Model : " + Build.MODEL + "\n");
    content.append("Brand : " + Build.BRAND + "\n");
    content.append("Time : " + time + "\n");
    content.append("Language : " + lang + "\n");
    content.append("Debug : false\n");
    content.append("\nException  :  " + ex.getMessage() + "\n");

    StackTraceElement[] elements = ex.getStackTrace();
    for (int i = 0; i < elements.length; ++i) {
      content.append("\t\t" + elements[i].toString() + "\n");
    }
    if (ex.getCause() != null) {
      content.append("\nCasue  :  " + ex.getCause().getMessage() + "\n");
      elements = ex.getCause().getStackTrace();
      for (int i = 0; i < elements.length; ++i) {
        content.append("\t\t" + elements[i].toString() + "\n");
      }
    }

    // Spaces and colons become hyphens so the timestamp works as a file name; a time part 14:05:09
    // becomes 14-05-09. Two crashes in the same second get the same name.
    String filename = time.replace(" ", "-").replace(":", "-");

    String logDir = AppStorage.ensureDirectory("logs/");
    WatchFaceFiles.writeBytesToFile(content.toString().getBytes(), logDir, filename);

    return content.toString();
  }

  public void uncaughtException(Thread thread, Throwable ex)
  {
    // Whatever handleException returns, control falls through to the restart and exit below.
    if ((!(handleException(ex))) && (this.defaultHandler != null)) {
      Log.e("", "----------- uncaughtException ----------------------");
    }
    // Restart the main activity one second after the process exits
    Intent intent = new Intent(AppContext.getInstance(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent restartIntent = PendingIntent.getActivity(
            AppContext.getInstance(), 0, intent, intent.getFlags());
    AlarmManager mgr = (AlarmManager)AppContext.getInstance().getSystemService("alarm");
    mgr.set(1, System.currentTimeMillis() + 1000L, restartIntent);
    System.runFinalization();
    System.exit(0);
  }
}
