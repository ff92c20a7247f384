/*
 * Holds the state of one bubble cell in a level: its grid position, its color, and the flags for
 * special kinds. The flags cover ghost, second color change, hole, wood count, clock and dye.
 * Level creates these from stored data and copies every field back when saving.
 */
package com.seldanix.bubble.level;

import com.seldanix.bubble.LevelInfo.ColorType;

public class Bubble {
	private int row;
	private int column;
	private ColorType color;
	private int ghostType=0;//0表示非特殊幽灵，1表示无法协调，2表示可以协调。
	private boolean isChangeColor=false;
	private boolean isHoleShow=false;
	/**
	 * Starts at 2; the loaders overwrite it with the stored value, or with 2 again for text
	 * levels.
	 */
	private int woodNum=2;
	private int isSubOrAdd=0;  //0代表不是时钟球，1代表是加时钟球，2代表是减时钟球。
	private boolean isDye=false;
	
	/**
	 * Leaves color null; calcLevelMark skips null colors when scoring.
	 */
	public Bubble(int row,int column){
		this.row=row;
		this.column=column;
	}
	
	public Bubble(int row,int column,ColorType color){
		this.row=row;
		this.column=column;
		this.color=color;
	}
	
	public void setWoodNum(int n){
		this.woodNum=n;
	}
	
	public int getWoodNum(){
		return woodNum;
	}
	/**
	 * 获取幽灵球的特殊类型
	 * @return 0表示非特殊幽灵，1表示无法协调，2表示可以协调。
	 */
	public int getGhostType() {
		return ghostType;
	}

	/**
	 * 设置幽灵球的特殊类型
	 * @param ghostType 0表示非特殊幽灵，1表示无法协调，2表示可以协调。
	 */
	public void setGhostType(int ghostType) {
		this.ghostType = ghostType;
	}

	/**
	 * 判断二次变色是否执行过
	 * @return true代表执行过，false代表没有
	 */
	public boolean isChangeColor() {
		return isChangeColor;
	}

	/**
	 * 设置二次变色是否执行过
	 * @param isChangeColor true代表执行过，false代表没有
	 */
	public void setChangeColor(boolean isChangeColor) {
		this.isChangeColor = isChangeColor;
	}

	public boolean isHoleShow() {
		return isHoleShow;
	}
	
	public void setHoleShow(boolean isHoleShow) {
		this.isHoleShow = isHoleShow;
	}

	/**
	 * H is the row and L the column; the protobuf Bubble uses the same H/L names.
	 */
	public int getH() {
		return row;
	}
	public void setH(int row) {
		this.row = row;
	}
	public int getL() {
		return column;
	}
	public void setL(int column) {
		this.column = column;
	}
	public ColorType getColor() {
		return color;
	}
	public void setColor(ColorType color) {
		this.color = color;
	}
	/**
	 * 判断为时钟球里的加时间球还是减时间球
	 * @return 0代表不是时钟球，1代表是加时钟球，2代表是减时钟球。
	 */
	public int getIsSubOrAdd() {
		return isSubOrAdd;
	}
	/**
	 * 
	 * @param isSubOrAdd 0代表不是时钟球，1代表是加时钟球，2代表是减时钟球。
	 */
	public void setIsSubOrAdd(int isSubOrAdd) {
		this.isSubOrAdd = isSubOrAdd;
	}

	public boolean isDye() {
		return isDye;
	}

	public void setDye(boolean isDye) {
		this.isDye = isDye;
	}
	
	
}
