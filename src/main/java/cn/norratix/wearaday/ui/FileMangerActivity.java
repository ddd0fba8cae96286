/*
 * A list-based file browser that starts at external storage. openPath either relists a folder into
 * items and refreshes the adapter, or records the picked file and opens an import dialog. The
 * import path ends in processFile, which picks its route by extension: a zip is copied into the
 * face file folder, while XML or JSON goes through FileChooserCallback. The screen then finishes
 * with the zip path as its result. currentDir, selectedFile, sourcePath and targetDir are set by
 * openPath as the user moves around.
 */
package cn.norratix.wearaday.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.FileItem;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.XmlToJsonHandler;

/**
 * Browses the phone's storage for a face file to import into the editor. A zip is taken as it is;
 * an XML or JSON face description is turned into a face zip first. The result extra "file" is the
 * path of the zip in the app's file folder.
 */
public class FileMangerActivity extends BaseActivity {

    /**
     * Backs the adapter directly, so openPath clears and refills this same list and then calls
     * notifyDataSetChanged.
     */
    List<FileItem> items = new ArrayList<FileItem>();
    File currentDir;
    File selectedFile;
    String sourcePath;
    String targetDir;
    /**
     * The latest import dialog, which processFile dismisses if it is still showing.
     */
    Dialog dialog;
    private ArrayAdapter<FileItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        ListView listView = (ListView) findViewById(R.id.file_list);
        adapter = new ArrayAdapter<FileItem>(this, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FileItemClickListener(this));
        // Browsing always starts at the external storage root.
        openPath(Environment.getExternalStorageDirectory());
    }

    /**
     * A folder is listed (folders first, then files, each by name); a file is offered for import.
     */
    void openPath(File file) {
        if (file.isDirectory()) {
            currentDir = file;
            // targetDir follows the folder being listed, as an absolute path.
            targetDir = file.getAbsolutePath();
            items.clear();
            // The parent entry is added only when a parent exists, so at the filesystem root it is
            // left out.
            if (file.getParentFile() != null) {
                items.add(new FileItem(getString(R.string.parent_dir)));
            }
            // listFiles returns null for an unreadable folder, and the list is then left with only
            // the parent entry.
            File[] files = file.listFiles();
            if (files != null) {
                // File sorts by path, and on Android the comparison is case-sensitive, so "Z.zip"
                // comes before "a.zip".
                Arrays.sort(files);
                // Two passes over the same sorted array put every folder ahead of every file.
                for (File f : files) {
                    if (f.isDirectory()) {
                        items.add(new FileItem(f.getName()));
                    }
                }
                for (File f : files) {
                    if (!f.isDirectory()) {
                        items.add(new FileItem(f.getName()));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            selectedFile = file;
            sourcePath = file.getAbsolutePath();
            showImportDialog(file);
        }
    }

    void goToParent() {
        // At the root there is no parent, so this does nothing.
        if (currentDir != null && currentDir.getParentFile() != null) {
            openPath(currentDir.getParentFile());
        }
    }

    private void showImportDialog(File file) {
        View view = LayoutInflater.from(this).inflate(R.layout.file_import_dialog, null);
        ((TextView) view.findViewById(R.id.file_name)).setText(file.getName());
        // The import listener is bound to this file, and the cancel listener to this activity.
        view.findViewById(R.id.btn_import).setOnClickListener(new CompressClickListener(this, file));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
        dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * mode "compress" is the user's pick: a zip is copied into the app's file folder, an XML or
     * JSON face is turned into one there (FileChooserCallback hands the new zip back with mode "").
     * Any other mode returns the zip as it is.
     */
    void processFile(File file, String mode) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String name = file.getName();
        // lastIndexOf takes the last dot, so "face.v2.zip" gives stem "face.v2" and extension
        // "zip". A leading dot (index 0) or no dot gives an empty extension.
        int dot = name.lastIndexOf(".");
        String stem = dot > 0 ? name.substring(0, dot) : name;
        // Lowercased, so "Face.ZIP" is handled as a zip.
        String ext = dot > 0 ? name.substring(dot + 1).toLowerCase() : "";
        try {
            if ("compress".equals(mode) && ext.equals("xml")) {
                // XML is parsed as a SAX stream. The handler turns it into JSON and passes the
                // result to FileChooserCallback, which was given the stem.
                SAXParserFactory.newInstance().newSAXParser().parse(file, new XmlToJsonHandler(new FileChooserCallback(this, stem)));
            } else if ("compress".equals(mode) && ext.equals("json")) {
                // A JSON file is read whole as text and fed to the same callback that the XML
                // route ends in.
                new FileChooserCallback(this, stem).onSuccess(WatchFaceFiles.readTextFile(file.getAbsolutePath()));
            } else if (ext.equals("zip")) {
                File target = file;
                if ("compress".equals(mode)) {
                    // The copy keeps the file's own name inside WatchFaceFiles.getFileDir().
                    target = new File(WatchFaceFiles.getFileDir(), name);
                    // A file picked from inside that folder is its own target, so no copy is made.
                    if (!target.equals(file)) {
                        FileUtils2.copyFile(file, target);
                    }
                }
                Intent data = new Intent();
                data.putExtra("file", target.getAbsolutePath());
                // The caller gets RESULT_OK with the path in "file", and the screen then closes.
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        } catch (Exception e) {
            // Parse, read or copy errors fall through to the unsupported-file toast below instead
            // of closing the screen.
            e.printStackTrace();
        }
        // Reached for any non-zip extension, after an error, or after the XML and JSON routes.
        // With mode "" no toast is ever shown, and isFinishing skips it when the callback's nested
        // call has already closed the screen.
        if ("compress".equals(mode) && !isFinishing()) {
            ToastUtils.showToast(this, getString(R.string.editor_file_unsupported));
        }
    }
}
