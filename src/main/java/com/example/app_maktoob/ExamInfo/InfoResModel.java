/*
 * Gson maps exam info into this model. ExamInfoFragment reads only workbook, answer and startexam,
 * comparing each with 1 to decide which tabs and buttons to show.
 */
package com.example.app_maktoob.ExamInfo;

import com.google.gson.annotations.SerializedName;

public class InfoResModel {

    /**
     * Held as a double, so a JSON 1 or 1.0 both equal 1 and show the karname tab; any other value
     * keeps it hidden.
     */
    @SerializedName("workbook")
    private double workbook;

    @SerializedName("darsad")
    private double darsad;

    /**
     * Equal to 1 shows the answer tab and see-answer button and hides the start button.
     */
    @SerializedName("answer")
    private double answer;

    @SerializedName("examid")
    private int examid;

    @SerializedName("media")
    private double media;

    /**
     * Equal to 1 shows the start tab; a value of 1 here does not override the start button being
     * hidden by answer or workbook.
     */
    @SerializedName("startexam")
    private double startexam;

    @SerializedName("nomre")
    private double nomre;

    public void setWorkbook(double workbook){
        this.workbook = workbook;
    }

    public double getWorkbook(){
        return workbook;
    }

    public void setDarsad(double darsad){
        this.darsad = darsad;
    }

    public double getDarsad(){
        return darsad;
    }

    public void setAnswer(double answer){
        this.answer = answer;
    }

    public double getAnswer(){
        return answer;
    }

    public void setExamid(int examid){
        this.examid = examid;
    }

    public int getExamid(){
        return examid;
    }

    public void setMedia(double media){
        this.media = media;
    }

    public double getMedia(){
        return media;
    }

    public void setStartexam(double startexam){
        this.startexam = startexam;
    }

    public double getStartexam(){
        return startexam;
    }

    public void setNomre(double nomre){
        this.nomre = nomre;
    }

    public double getNomre(){
        return nomre;
    }

}
