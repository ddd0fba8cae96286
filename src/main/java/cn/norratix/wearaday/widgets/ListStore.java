/*
 * Holds the elements parsed from a named watch face directory, plus a second list that the parser
 * is given to fill as a cache. The constructor creates the directory and loads it straight away.
 * reload does nothing for the name "default" or when no directory path is returned.
 */
package cn.norratix.wearaday.widgets;

import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.util.ArrayList;

public class ListStore {
    private String name="default";
    private ArrayList items=new ArrayList();
    private ArrayList cache=new ArrayList();
    public ListStore(String name){
        this.name=name;
        WatchFaceFiles.createDir(WatchFaceFiles.faceDirectory(this.name));
        reload();
    }
    public void reload(){
        if(WatchFaceFiles.faceDirectory(this.name)!=null&&!this.name.equals("default")){
            items=WatchFaceFiles.parseElements(this.name,cache);
        }
    }
    public ArrayList getItems(){
        return items;
    }
    public ArrayList getCache(){
        return cache;
    }
    public String getName(){
        return name;
    }
}
