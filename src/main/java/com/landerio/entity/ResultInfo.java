/*
 * Holds one answer tally as strings: a count for each option A to D, the total number of people
 * and a result text. Each has a plain getter and setter.
 */
package com.landerio.entity;

public class ResultInfo {

	/**
	 * AdapterReplyDetail parses allPerson and the correct option's count as integers, so they must
	 * be numeric strings.
	 */
	private String result,SelcetA,SelcetB,SelcetC,SelcetD,allPerson;
	public String getSelcetA() {
		return SelcetA;
	}
	public void setSelcetA(String selcetA) {
		SelcetA = selcetA;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getSelcetC() {
		return SelcetC;
	}
	public void setSelcetC(String selcetC) {
		SelcetC = selcetC;
	}
	public String getSelcetB() {
		return SelcetB;
	}
	public void setSelcetB(String selcetB) {
		SelcetB = selcetB;
	}
	public String getSelcetD() {
		return SelcetD;
	}
	public void setSelcetD(String selcetD) {
		SelcetD = selcetD;
	}
	public String getAllPerson() {
		return allPerson;
	}
	public void setAllPerson(String allPerson) {
		this.allPerson = allPerson;
	}

}
