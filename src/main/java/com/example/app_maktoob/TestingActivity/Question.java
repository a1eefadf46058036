/*
 * Gson model for one exam question. Each field is filled from the JSON key named in its
 * SerializedName and read back through plain getters and setters. Being Serializable lets a whole
 * Question travel as a Serializable extra or argument.
 */
package com.example.app_maktoob.TestingActivity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Serializable {

	/**
	 * Key matching is case-sensitive, so the JSON key must be exactly "correctid". The fields have
	 * no initializers, so an absent key leaves an int field at 0 and a String or Object field at
	 * null.
	 */
	@SerializedName("correctid")
	private int correctid;

	/**
	 * Typed Object, so the field holds whatever JSON value arrives rather than a fixed type, and
	 * callers must check its type before use.
	 */
	@SerializedName("created_at")
	private Object createdAt;

	@SerializedName("Title")
	private String title;

	@SerializedName("userid")
	private int userid;

	@SerializedName("Subject")
	private String subject;

	@SerializedName("OptionD")
	private String optionD;

	@SerializedName("OptionC")
	private String optionC;

	@SerializedName("OptionB")
	private String optionB;

	@SerializedName("CourseId")
	private int courseId;

	@SerializedName("OptionA")
	private String optionA;

	@SerializedName("answer")
	private int answer;

	@SerializedName("updated_at")
	private Object updatedAt;

	/**
	 * "examid" here and "ExamId" below are distinct keys filled into distinct fields. A payload
	 * carrying only one of them leaves the other at 0.
	 */
	@SerializedName("examid")
	private int examid;

	/**
	 * The same holds for "id" and "idquestion" below: each is read only from its own key.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("numberquestion")
	private int numberquestion;

	@SerializedName("idquestion")
	private int idquestion;

	@SerializedName("ExamId")
	private int examId;

	@SerializedName("LevelID")
	private int levelID;

	public void setCorrectid(int correctid){
		this.correctid = correctid;
	}

	public int getCorrectid(){
		return correctid;
	}

	public void setCreatedAt(Object createdAt){
		this.createdAt = createdAt;
	}

	public Object getCreatedAt(){
		return createdAt;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setUserid(int userid){
		this.userid = userid;
	}

	public int getUserid(){
		return userid;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getSubject(){
		return subject;
	}

	public void setOptionD(String optionD){
		this.optionD = optionD;
	}

	public String getOptionD(){
		return optionD;
	}

	public void setOptionC(String optionC){
		this.optionC = optionC;
	}

	public String getOptionC(){
		return optionC;
	}

	public void setOptionB(String optionB){
		this.optionB = optionB;
	}

	public String getOptionB(){
		return optionB;
	}

	public void setCourseId(int courseId){
		this.courseId = courseId;
	}

	public int getCourseId(){
		return courseId;
	}

	public void setOptionA(String optionA){
		this.optionA = optionA;
	}

	public String getOptionA(){
		return optionA;
	}

	public void setAnswer(int answer){
		this.answer = answer;
	}

	public int getAnswer(){
		return answer;
	}

	public void setUpdatedAt(Object updatedAt){
		this.updatedAt = updatedAt;
	}

	public Object getUpdatedAt(){
		return updatedAt;
	}

	public void setExamid(int examid){
		this.examid = examid;
	}

	public int getExamid(){
		return examid;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setNumberquestion(int numberquestion){
		this.numberquestion = numberquestion;
	}

	public int getNumberquestion(){
		return numberquestion;
	}

	public void setIdquestion(int idquestion){
		this.idquestion = idquestion;
	}

	public int getIdquestion(){
		return idquestion;
	}

	public void setExamId(int examId){
		this.examId = examId;
	}

	public int getExamId(){
		return examId;
	}

	public void setLevelID(int levelID){
		this.levelID = levelID;
	}

	public int getLevelID(){
		return levelID;
	}
	
}
