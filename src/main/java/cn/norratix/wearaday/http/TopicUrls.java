/*
 * Builds the forum and topic endpoint URLs: board lists, topic lists and searches, post pages,
 * messages, sign-in and post uploads. Each returns a plain string with every space deleted. None
 * of them appends common parameters, and AppUrls.resolve is applied only when a URL is sent
 * through HttpRequests. Paging values are inserted exactly as given, so callers choose the page
 * base and the size.
 */
package cn.norratix.wearaday.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 话题
 */
public class TopicUrls {

    /**
     * 版块集合
     */
    public static String forumListUrl(){
        return "http://api.vendor.example/v2/Topic/GetForumList".replace(" ","");
    }

    /**
     * 根据版块id获取主题数据
     * @param fid 板块id
     */
    public static String dataListUrl(String useId,int pageIndex,int pageSize,int fid){
        // useId is a string concatenated raw, so a null value becomes the text "null" in the
        // query.
        return ("http://api.vendor.example/v2/Topic/GetDataList?userId="+useId+"&fid="+fid+"&pageIndex="+pageIndex+"&pageSize="+pageSize).replace(" ","");
    }

    /**
     * 获取主题数据(搜索主题，关键字搜索)
     * @param key 关键字
     */
    public static String topicListUrl(String key,int pageIndex,int pageSize,int fid){
        String keyencoded=key;
        try {
            // Encoding runs before the space removal, so a space in the key survives as "+", for
            // example "watch face" becomes "watch+face". If encoding throws, the raw key is used
            // and any spaces in it are then stripped.
            keyencoded= URLEncoder.encode(key, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ("http://api.vendor.example/v2/Topic/GetTopicList?key="+keyencoded+"&fid="+fid+"&pageIndex="+pageIndex+"&pageSize="+pageSize).replace(" ","");
    }

    /**
     * 获取主题的帖子分页列表
     */
    public static String postPageUrl(int tid,int pageIndex,int pageSize,int posterId,int orderState){
        // posterId and orderState are forwarded unchanged as plain numbers.
        return ("http://api.vendor.example/v2/Topic/GetPostPageList?tid="+tid+"&pageIndex="+pageIndex+"&pageSize="+pageSize+"&posterId="+posterId+"&orderState="+orderState).replace(" ","");
    }
    /**
     * 根据关键字获取主题帖子详情数据
     */
    public static String postDetailUrl(String key,int pageIndex,int pageSize,int posterId,int orderState,int userId){
        String keyencoded=key;
        try {
            keyencoded= URLEncoder.encode(key, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
       // Unlike postPageUrl, this URL leads with userId and key and sends no tid.
       return ("http://api.vendor.example/v2/Topic/GetPostDetailList?userId="+userId+"&key="+keyencoded+"&pageIndex="+pageIndex+"&pageSize="+pageSize+"&posterId="+posterId+"&orderState="+orderState).replace(" ","");
    }
    /**
     * 登录
     */
    public static String signInUrl(String name,String pwd){
        // Spaces inside name or pwd are removed together with the rest of the string.
        return  ("http://api.vendor.example/v2/Topic/Sigin?userid="+name+"&password="+pwd).replace(" ","");
    }
    /**
     * 获取主题类型：应用(1)、表盘(2)、网站(3)
     */
    public static String topicTypeUrl(){
       return "http://api.vendor.example/v2/topic/GetTopicType".replace(" ","");
    }
    /**
     * 获取系统公告列表
     */
    public static String systemMessagesUrl(int pageIndex,int pageSize){
        // This endpoint sends type=1, while messagesUrl sends type=2 to a different endpoint.
        return ("http://api.vendor.example/v2/Topic/GetSysytemMessagePageList?pageIndex="+pageIndex+"&pageSize="+pageSize+"&type=1").replace(" ","");
    }

    /**
     *根据用户id获取收件箱消息
     */
    public static String messagesUrl(String useId,int pageIndex,int pageSize){
        return ("http://api.vendor.example/v2/Topic/GetMessagePageList?userId="+useId+"&pageIndex="+pageIndex+"&pageSize="+pageSize+"&type=2").replace(" ","");
    }
    /**
     *根据用户id获取私信列表
     */
    public static String privateLettersUrl(String useId,int pageIndex,int pageSize){
        return ("http://api.vendor.example/v2/Topic/GetPrivateLetterList?userId="+useId+"&pageIndex="+pageIndex+"&pageSize="+pageSize).replace(" ","");
    }
    /**
     * 根据用户id和要发私信的用户id获取与该用户所有的私信信息
     */
    public static String userPrivateLetterUrl(String useId,int pageIndex,int pageSize,int receiveUserId){
        // Both user ids are sent, so the reply can be limited to letters between those two users.
        return ("http://api.vendor.example/v2/Topic/GetUserPrivateLetter?userId="+useId+"&receiveUserId="+receiveUserId+"&pageIndex="+pageIndex+"&pageSize="+pageSize).replace(" ","");
    }
    /**
     *发帖 /Post/PostTopic
     */
    public static String postTopicUrl(){
        return "http://api.vendor.example/Post/PostTopic".replace(" ","");
    }
    /**
     * 回复 /Post/PostReply
     */
    public static String postReplyUrl(){
        return "http://api.vendor.example/Post/PostReply".replace(" ","");
    }

    /**
     *上传图片
     */
    public static String uploadPicUrl(String userid){
        // Only the user id is in this URL; the image is not part of it.
        return ("http://api.vendor.example/Post/UploadPic?userId="+userid).replace(" ","");
    }

}
