package com.example.app_maktoob.ExamList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One exam of the exam list. time is the exam's length in whole seconds; count is the number of
 * students who started it; active and workbook are flags that count as on when they equal 1.
 */
public class ExamResModel implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("count")
    private int count;

    @SerializedName("active")
    private int active;

    @SerializedName("workbook")
    private int workbook;

    @SerializedName("time")
    private int time;

    @SerializedName("courses")
    private int courses;

    @SerializedName("countquestion")
    private int countquestion;

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setCount(int count){
        this.count = count;
    }

    public int getCount(){
        return count;
    }

    public void setActive(int active){
        this.active = active;
    }

    public int getActive(){
        return active;
    }

    public void setWorkbook(int workbook){
        this.workbook = workbook;
    }

    public int getWorkbook(){
        return workbook;
    }

    public void setTime(int time){
        this.time = time;
    }

    public int getTime(){
        return time;
    }

    public void setCourses(int courses){
        this.courses = courses;
    }

    public int getCourses(){
        return courses;
    }

    public void setCountquestion(int countquestion){
        this.countquestion = countquestion;
    }

    public int getCountquestion(){
        return countquestion;
    }

}
