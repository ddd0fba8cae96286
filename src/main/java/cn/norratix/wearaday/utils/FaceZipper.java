/*
 * Packs everything under the app's file/face directory into <facerId>.zip in the temp directory.
 * zipFaceFolder opens the output stream and passes each top-level entry to addToZip, which
 * recurses into folders and copies file bytes into zip entries. The stream is closed in finally
 * even when a write fails.
 */
package cn.norratix.wearaday.utils;

import cn.norratix.wearaday.AppStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FaceZipper {

    public static void zipFaceFolder(String facerId){
        ZipOutputStream out = null;
        try {
            File zipFile = new File(AppStorage.ensureTempDirectory()+facerId+".zip" );
            File rootFaceFile = new File(AppStorage.ensureDirectory("file/") + "face");
            out = new ZipOutputStream(new FileOutputStream(zipFile));


            // Children of the face folder go in with an empty prefix, so the folder name itself
            // never appears: face/a.png becomes entry a.png and face/img/b.png becomes img/b.png.
            if (rootFaceFile.isFile()) {
                addToZip(out, rootFaceFile, "");
            } else {
                for (File rawString : rootFaceFile.listFiles()) {
                    addToZip(out, rawString, "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(null != out){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在zip压缩文件里添加文件和目录
     *
     * @param zos：ZipOutStream对象
     * @param file：压缩路径
     * @param path：压缩的根
     */
    private static void addToZip(ZipOutputStream zos, File file, String path) {
        FileInputStream fis = null;
        try {
            // A folder adds no entry of its own, only a name prefix for its children, so an empty
            // folder leaves nothing in the zip.
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (int i = 0; i < children.length; i++) {
                    addToZip(zos, children[i], path + file.getName() + "/");
                }
            } else {
                // Each file is copied in 4 KiB reads, and its entry is closed before the next one
                // is opened.
                byte[] buffer = new byte[1024 * 4];
                fis = new FileInputStream(file);
                ZipEntry ze = new ZipEntry(path + file.getName());
                zos.putNextEntry(ze);
                int len = 0;
                while ((len = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            // An IOException on one file is caught here, so zipping goes on with the remaining
            // files.
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
