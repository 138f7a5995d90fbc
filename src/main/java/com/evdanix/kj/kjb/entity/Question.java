/*
 * xUtils-mapped row of the "Question" table holding the question text, its type, four options and
 * the user's chosen letters. Only selectAnswer can be changed through this class.
 */
package com.evdanix.kj.kjb.entity;

import com.evdanix.kj.kjb.db.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A question of a paper as the forum keeps it (table "Question", id = the server's id), with the
 * user's answer so far.
 */
@Table(name = "Question")
public class Question extends BaseEntityNoAuto {
	/** 题干 */
	@Column(column = "des")
	private String des;
	/** 1 = 单选题, 2 = 多选题, 3 = 判断题 */
	@Column(column = "typeCode")
	private int typeCode;
	@Column(column = "itemA")
	private String itemA;
	@Column(column = "itemB")
	private String itemB;
	@Column(column = "itemC")
	private String itemC;
	@Column(column = "itemD")
	private String itemD;
	/** The letters chosen, in the order chosen, e.g. "AC"; empty or null = none. */
	@Column(column = "selectAnswer")
	private String selectAnswer;
	/** 1 = the paper was handed in, the answer can no longer change. */
	@Column(column = "isSubmit")
	private int isSubmit;

	public String getDes() {
		return des;
	}
	/**
	 * AnswerOptionAdapter marks choices by this code: 2 marks a set of positions, any other code
	 * marks one letter.
	 */
	public int getTypeCode() {
		return typeCode;
	}
	public String getItemA() {
		return itemA;
	}
	public String getItemB() {
		return itemB;
	}
	public String getItemC() {
		return itemC;
	}
	public String getItemD() {
		return itemD;
	}
	public String getSelectAnswer() {
		return selectAnswer;
	}
	/**
	 * Stores the letters as given without looking at isSubmit, so callers must keep an answer
	 * unchanged once isSubmit is 1.
	 */
	public void setSelectAnswer(String selectAnswer) {
		this.selectAnswer = selectAnswer;
	}
	public int getIsSubmit() {
		return isSubmit;
	}
}
