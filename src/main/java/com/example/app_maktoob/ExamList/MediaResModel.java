/*
 * Holds one media item that Gson fills from the server's JSON, with each field bound to its key by
 * @SerializedName. The setters and getters only store and return values and check nothing, so a
 * key missing from the reply leaves its field at 0 or null.
 */
package com.example.app_maktoob.ExamList;

import com.google.gson.annotations.SerializedName;

/**
 * One media item of an exam; types 2 and 3 are PDF files.
 */
public class MediaResModel {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type;

    /**
     * Used as the server sends it; the exam list test opens this address as the data of an
     * ACTION_VIEW intent.
     */
    @SerializedName("url")
    private String url;

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setType(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getUrl(){
        return url;
    }

}
