package com.seldanix.bubble;

/**
 * Lifecycle and kind states of a bubble on the board.
 */
public enum BubbleState {
    BSTAY,//静止不动的小球（正常 colorful 颜色变换小球）
    BWOODSTAY,//静止不动的小球（广告的小球）
    DEAL,//已经处理的小球
    BDROP,// 下落小球
    BCOLORFUL,//彩色变换的小球(上方静止的小球准备切换成不同颜色)
    BCOLORFULDYE,//彩色变换的小球（选中的小球确定颜色）
    BHIT,//碰撞中的小球
    BHOLE,//隐藏消失的小球
    BMOVE,//游动中的小球
}
