/*
 * Plain data holder that Gson fills from one JSON object. Each @SerializedName key is mapped onto
 * a private field, which is exposed through a matching getter and setter, with no checks or logic
 * between them.
 */
package com.example.app_maktoob.ExamInfo;

import com.google.gson.annotations.SerializedName;

public class WorkBookResModel{

	/**
	 * For this and the other int fields, a key missing from the JSON leaves the field at 0. A zero
	 * therefore cannot be told apart from an absent value.
	 */
	@SerializedName("truea")
	private int truea;

	@SerializedName("falsea")
	private int falsea;

	@SerializedName("emptyaa")
	private int emptyaa;

	@SerializedName("topscore")
	private int topscore;

	@SerializedName("taraz")
	private int taraz;

	@SerializedName("rank")
	private int rank;

	/**
	 * Typed Object, so Gson stores whatever JSON value arrives, such as a String, a number or a
	 * map. Callers must check its runtime type before using it; updatedAt works the same way.
	 */
	@SerializedName("created_at")
	private Object createdAt;

	/**
	 * Stays null when the JSON has no "name" key, unlike the int fields, which fall back to 0.
	 */
	@SerializedName("name")
	private String name;

	@SerializedName("userid")
	private int userid;

	@SerializedName("updated_at")
	private Object updatedAt;

	@SerializedName("id")
	private int id;

	@SerializedName("courseid")
	private int courseid;

	@SerializedName("examid")
	private int examid;

	public void setTopscore(int topscore){
		this.topscore = topscore;
	}

	public int getTopscore(){
		return topscore;
	}

	public void setFalsea(int falsea){
		this.falsea = falsea;
	}

	public int getFalsea(){
		return falsea;
	}

	public void setCreatedAt(Object createdAt){
		this.createdAt = createdAt;
	}

	public Object getCreatedAt(){
		return createdAt;
	}

	public void setTruea(int truea){
		this.truea = truea;
	}

	public int getTruea(){
		return truea;
	}

	public void setUserid(int userid){
		this.userid = userid;
	}

	public int getUserid(){
		return userid;
	}

	public void setTaraz(int taraz){
		this.taraz = taraz;
	}

	public int getTaraz(){
		return taraz;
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

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setRank(int rank){
		this.rank = rank;
	}

	public int getRank(){
		return rank;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setEmptyaa(int emptyaa){
		this.emptyaa = emptyaa;
	}

	public int getEmptyaa(){
		return emptyaa;
	}

	public void setCourseid(int courseid){
		this.courseid = courseid;
	}

	public int getCourseid(){
		return courseid;
	}
}
