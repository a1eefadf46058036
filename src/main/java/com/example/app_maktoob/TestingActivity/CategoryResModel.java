/*
 * Pairs a course's id with its name, filled by Gson from JSON; being Serializable, it can be put
 * in an Intent extra or a Bundle.
 */
package com.example.app_maktoob.TestingActivity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One course (category) of an exam.
 */
public class CategoryResModel implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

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

}
