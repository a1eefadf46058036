/*
 * Gson maps the "delta" and "two" keys into this pair. ExamInfoFragment uses them as slope and
 * offset to estimate ranks above 10.
 */
package com.example.app_maktoob.ExamInfo;

import com.google.gson.annotations.SerializedName;

public class FormoolResModel {

    @SerializedName("delta")
    private double delta;

    @SerializedName("two")
    private double two;

    public void setDelta(double delta){
        this.delta = delta;
    }

    public double getDelta(){
        return delta;
    }

    public void setTwo(double two){
        this.two = two;
    }

    public double getTwo(){
        return two;
    }

}
