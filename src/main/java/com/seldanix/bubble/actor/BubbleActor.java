/*
 * Draws one bubble of a grid-based bubble game and holds its per-bubble game flags, so it can be
 * recycled through a libGDX Pool. A bubble is placed by row h and column l, with odd rows shifted
 * half a bubble to the right and rows overlapping vertically. setColorType or setTexture picks
 * either an atlas region or a child Spine animation for the type. act then advances frame-stepped
 * shrink/grow and ghost-fade effects, and draw stacks the base region, overlay markers and the
 * optional tail. reset returns every field to its initial value so a freed bubble behaves like a
 * new one.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.BubbleState;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.util.MyMathUtils;

import java.util.ArrayList;

public class BubbleActor extends Group implements Pool.Poolable {
    /**
     * 行间距
     */
    public static final float INTERVAL = 10F;

    /**
     * These field initializers query the game atlas for every new instance, so Assets must already
     * be loaded before any BubbleActor is constructed.
     */
    private TextureRegion changeTr = Assets.getInstance().getGameAtlas().findRegion("teshu1");
    private TextureRegion ghostTr = Assets.getInstance().getGameAtlas().findRegion("ghostp");
    private TextureRegion ghostDarkTr = Assets.getInstance().getGameAtlas().findRegion("ghostpp");
    private TextureRegion subTr=Assets.getInstance().getGameAtlas().findRegion("sub2");
    private TextureRegion addTr=Assets.getInstance().getGameAtlas().findRegion("add2");
    /**
     * Alpha reached when a ghost bubble has faded out. act snaps currentAlpha to exactly this
     * value, which lets draw test it with ==.
     */
    private static final float ghostAlpha = 0.3F;
    private TextureRegion dyeTr = Assets.getInstance().getGameAtlas().findRegion("dyeball");

    /**
     * 尾巴拖尾效果
     */
    TailActor tailActor;

    /**
     * Row index; its parity decides the half-bubble x shift, and it scales the y offset in calcY.
     */
    private int h;
    /**
     * Column index; each step moves the center 2r = 65 to the right.
     */
    private int l;
    /**
     * 是否被hit
     */
    private boolean isDeal = true;

    /**
     * 发生改变的颜色
     */
    private boolean isChangeColor = false;
    /**
     * 是否为幽灵球泡泡
     */
    private int ghostType = 0;
    /**
     * Values for ghostType. addDelayGhost toggles between GHOSTSHOW and GHOSTHIDE, and draw picks
     * the ghost overlay from them.
     */
    public static final int GHOSTNO = 0;
    public static final int GHOSTHIDE = 1;
    public static final int GHOSTSHOW = 2;

    /**
     * 泡泡加减标记
     */
    public static final int BALLSUB = 1;
    /**
     * draw compares isSubOrAdd with the literals 1 and 2, which match BALLSUB and BALLADD.
     */
    public static final int BALLADD = 2;

    /**
     * 幽灵泡泡当前透明度
     */
    private float currentAlpha = 1F;

    /**
     * Square of side 2r = 65 with a centered origin, so scaling and rotation happen around the
     * bubble center. tailActor is not added as a child; draw renders it by hand.
     */
    public BubbleActor() {
        setSize(2 * r, 2 * r);
        setOrigin(Align.center);
        tailActor = new TailActor();
        tailActor.setPosition(r / 2, r / 2);
        tailActor.setPoint(r / 2, r / 2);
    }

    /**
     * 染色球是否已经被染过色
     */
    private boolean isDye;

    public boolean isDye() {
        return isDye;
    }

    public void setDye(boolean isDye) {
        this.isDye = isDye;
    }

    /**
     * 染色道具弹射过来的位置
     */
    private float dyePosX=-1;
    /**
     * -1 in both coordinates means no dye position has been set; reset restores -1.
     */
    private float dyePosY=-1;

    public void setDyePos(float dyePosX,float dyePosY) {
        this.dyePosX = dyePosX;
        this.dyePosY=dyePosY;
    }

    public float getDyePosX() {
        return dyePosX;
    }

    public float getDyePosY() {
        return dyePosY;
    }

/**
 * 泡泡当前的状态
 */
private     BubbleState        state=BubbleState.BSTAY;
    public BubbleState getState() {
        return state;
    }

    public void setState(BubbleState state) {
        this.state = state;
    }



    /**
     * 水晶球出生时准备的颜色
     */
    private LevelInfo.ColorType crystleReadyColor;

    public LevelInfo.ColorType getCrystleReadyColor() {
        return crystleReadyColor;
    }

    public void setCrystleReadyColor(LevelInfo.ColorType crystleReadyColor) {
        this.crystleReadyColor = crystleReadyColor;
    }
    /**
     * 泡泡是加还是减
     */
    private  int isSubOrAdd=0;

    public int getIsSubOrAdd() {
        return isSubOrAdd;
    }

    public void setIsSubOrAdd(int isSubOrAdd) {
        this.isSubOrAdd = isSubOrAdd;
    }
    /**
     * 是否是道具球被生成
     */
    private boolean isPropDeal=false;

    public boolean isPropDeal() {
        return isPropDeal;
    }

    public void setPropDeal(boolean propDeal) {
        isPropDeal = propDeal;
    }

    /**
     * 特殊效果 如果是异形球 使用spine动画实现
     */
    private MySpineActor spineActor =null;
    public MySpineActor getSpineActor() {
        return spineActor;
    }

    /**
     * 冰球 木球的层数
     */
    private  int woodNum=3;
    public int getWoodNum() {
        return woodNum;
    }

    /**
     * Re-selects the region immediately, so colorType must already be non-null, because setTexture
     * switches on it.
     */
    public void setWoodNum(int woodNum) {
        this.woodNum = woodNum;
        setTexture(colorType);
    }

    /**
     * 冰球 木球是否经历过消除睡一层
     */
    private     boolean isWoodDeal=false;

    /**
     * Returns the inverse of the stored flag: true until setWoodDeal(true) is called. reset clears
     * the flag back to false.
     */
    public boolean isWoodDeal() {
        return !isWoodDeal;
    }

    public void setWoodDeal(boolean woodDeal) {
        isWoodDeal = woodDeal;
    }

    /**
     * Counts down without going below zero (3 -> 2, and 0 stays 0) and returns the new count. It
     * does not refresh the texture; setWoodNum or setTexture must be called for that.
     */
    public int subWoodNum(){
        if(woodNum>0)
        woodNum--;
        return woodNum;
    }





    public int getGhostType() {
        return ghostType;
    }

    /**
     * Type 2 (GHOSTSHOW) starts at the faded 0.3 alpha with no fade animation; any other type
     * starts fully opaque.
     */
    public void setGhostType(int ghostType) {
        this.ghostType = ghostType;
        currentAlpha = ghostType==2 ? 0.3f : 1f;
    }

    public boolean isChangeColor() {
        return isChangeColor;
    }

    /**
     * When enabled, the new random color is written to the field at once, but the visible region
     * is swapped only after act finishes the shrink and regrow (changeState 1 then 2). allColors
     * must be set beforehand.
     */
    public void setChangeColor(boolean changeColor) {

        isChangeColor = changeColor;
        if (isChangeColor) {
            colorType = allColors.get(MathUtils.random(allColors.size() - 1));
            changeState=1;

        }
    }


    //序列
    private int dealOrder = 0;


    /**
     * Toggles hole visibility only for INTERVALHOLE bubbles; for every other type this does
     * nothing.
     */
    public void intervalHoleChange() {
        if (colorType == LevelInfo.ColorType.INTERVALHOLE)
            setHoleShow(!isHoleShow());
    }

    /**
     * 当前是否显示孔
     */
    private boolean isHoleShow = false;
    /*半径*/
    public static final float r = 32.5f;
    /*左边距*/
    public static final float left = 2.5F;

    public boolean isHoleShow() {
        return isHoleShow;
    }

    public void setHoleShow(boolean holeShow) {
        isHoleShow = holeShow;
    }

    public int getDealOrder() {
        return dealOrder;
    }

    public void setDealOrder(int dealOrder) {
        this.dealOrder = dealOrder;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }

    public LevelInfo.ColorType getColorType() {
        return colorType;
    }
    /**
     * Unlike setColorType, this changes only the field and leaves the drawn region and any Spine
     * child as they are.
     */
    public void setColorInfo(LevelInfo.ColorType colorType){
        this.colorType=colorType;
    }
    /**
     * With an existing Spine child and a type other than CRYSTAL, the child first plays its
     * one-shot "animation" and the region is applied 0.05 s later. The delayed call uses the type
     * passed here, even if the field changes during the delay. If the child was made for CRYSTAL,
     * its listener removes it once "animation" completes.
     */
    public void setColorType(LevelInfo.ColorType colorType) {
        this.colorType = colorType;
        //对冰泡泡  链路特殊处理
        if (colorType!=LevelInfo.ColorType.CRYSTAL&&spineActor != null) {
            //播放消除动画 结束时重新绘制自己的图片
            spineActor.clearActions();
            spineActor.getAnimationState().setAnimation(0, "animation", false);
            spineActor.addAction(Actions.delay(0.05f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    setTexture(colorType);
                }
            })));

        } else {
            setTexture(colorType);

        }
    }



    /**
     * Null after reset until one of the setters assigns it.
     */
    private LevelInfo.ColorType colorType;
    /**
     * Base region drawn under the overlays; null skips it. CRYSTAL, CLOUD and three-layer WOOD
     * leave it unchanged, so they show only their Spine child unless a region was set earlier.
     */
    private TextureRegion circleTr;

    @Override
    public String toString() {
        return "BubbleActor{" +
                "h=" + h +
                ", l=" + l +
                '}';
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    /**
     * 道具类型
     */
    private  int  propType=-1;

    /**
     * Palette used for random picks by RANDOMCOLOR, setChangeColor(true) and addDelayChangeColor.
     * It is null after reset, so one of the overloads that take a list must run before any of
     * those.
     */
    private ArrayList<LevelInfo.ColorType> allColors;

    public int getPropType() {
        return propType;
    }

    /**
     * allColors is assigned before setColorType runs, so a RANDOMCOLOR type picks from it.
     */
    public void setBubbleActor(float x, float y, LevelInfo.ColorType type, ArrayList<LevelInfo.ColorType> allColors) {
        this.allColors=allColors;
        setBubbleActor(x,y,type);
        // Only this overload turns off touch handling.
        setTouchable(Touchable.disabled);


    }

    public void setBubbleActor(float x, float y,LevelInfo.ColorType type){
        // Position is set before the color so that Spine children created in setTexture are placed
        // from the new center.
        setPosition(x,y);
        setColorType(type);
    }

    /**
     * Builds a prop bubble. propType becomes non-negative, so isPropType returns true, and
     * circleTr is cleared so only the prop Spine group shows. pType must be a valid index into
     * Constant.SPINE_PROPBALLS.
     */
    public void setBubbleActor(float x,float y,int pType) {
        setPosition(x, y);
        this.propType=pType;
        circleTr=null;

        MySpineGroup propSpine = new MySpineGroup(Constant.SPINE_PROPBALLS[pType]);
        propSpine.setScale(0.6f);
        propSpine.setAnimation("animation");
        // Spine group scaled to 0.6 and centered 2 units above the bubble's middle.
        propSpine.setPosition(getWidth()/2,getHeight()/2+2,Align.center);
        addActor(propSpine);

    }

    /**
     * Even rows start at left + r = 35; odd rows add one more r. Example: h=0, l=2 gives 130 + 2.5
     * + 32.5 = 165; h=1, l=2 gives 130 + 2.5 + 65 = 197.5.
     */
    public void setBubbleActor(int h, int l, float topY, LevelInfo.ColorType type, ArrayList<LevelInfo.ColorType> allColors) {
        this.allColors=allColors;
        this.h = h;
        this.l = l;
        setPosition(h%2==0?l*2*r+left+r:l*2*r+left+2*r,calcY(topY,h));
        setColorType(type);


    }


    /**
     * All two-argument positioning is treated as the bubble's center; getX and getY still report
     * the bottom-left corner.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y,Align.center);

    }

    /**
     * Same formula as the grid overload of setBubbleActor, computed from the stored h and l. A new
     * Vector2 is allocated on each call.
     */
    public Vector2 getRealPosition(float topY) {
        Vector2 real = new Vector2();
        real.x = h % 2 == 0 ? l * 2 * r + left + r :
                l * 2 * r + left + 2 * r;
        real.y = calcY(topY, h);
        return real;
    }

    /**
     * Static form of the x formula for a given row and column, usable without an instance.
     */
    public static float  getRealx(int h,int l){
        return h%2==0?l*2*r+left+r:l*2*r+left+2*r;
    }

    /**
     * topY is the top edge of row 0. Each row steps down 2r - INTERVAL = 55. Example: h=2 gives
     * topY - 32.5 - 110.
     */
    public static float calcY(float topY, int h) {
        return topY - 2*r*h - r + INTERVAL*h ;
    }

    public static float getR() {
        return r;
    }

    public static float get2R() {
        return r*2;
    }

    /**
     * Plain colors map to numbered atlas regions, and default uses "2", the same region as GREEN.
     * CRYSTAL, three-layer WOOD and CLOUD each add a Spine child only if none exists yet, centered
     * by converting the actor's center through stageToLocalCoordinates. RANDOMCOLOR recurses
     * through setColorType with a concrete color, so the field never keeps RANDOMCOLOR.
     */
    public void setTexture(LevelInfo.ColorType type) {
        switch (type) {
            case ORANGE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("6" + "");
                break;

            case CBLUE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("3" + "");
                break;
            case DBLUE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("4" + "");
                break;
            case RED:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("5" + "");
                break;
            case PURPLE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion(1 + "");
                break;
            case GREEN:
                circleTr = Assets.getInstance().getGameAtlas().findRegion(2 + "");
                break;
            case IRON:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("teshu4");
                break;
            case CRYSTAL:
                if (spineActor == null) {
                    spineActor = new MySpineActor(Constant.SPINE_SPECIAL_FOG);
                    spineActor.setOrigin(Align.center);
                    Vector2 vector1= new Vector2(getX(Align.center),getY(Align.center));
                    stageToLocalCoordinates(vector1);
                    spineActor.setPosition(vector1.x,vector1.y,Align.center);
                    // The fog plays "animation3" once on creation. The listener below reacts only
                    // when "animation" completes, which setColorType starts.
                    spineActor.getAnimationState().setAnimation(0, "animation3", false);
                    spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            // The null check covers a Spine child already dropped by reset or the
                            // WOOD branch before the callback fires.
                            if("animation".equals(entry.getAnimation().getName())&&spineActor!=null){
                                spineActor.remove();
                                spineActor.clear();
                                spineActor=null;
                            }
                        }
                    });
                    addActor(spineActor);
                }
                break;
            case HOLE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("teshu2");
                break;
            case WOOD:
                // Three layers is shown with the ice spine. Fewer layers use the "bq" + count
                // region instead, and the old spine is detached and dropped.
                if (getWoodNum() == 3) {
                    if (spineActor == null) {
                        spineActor = new MySpineActor(Constant.SPINE_SPECIAL_ICE);
                        spineActor.setOrigin(Align.center);
                        Vector2 vector2= new Vector2(getX(Align.center),getY(Align.center));
                        stageToLocalCoordinates(vector2);
                        spineActor.setPosition(vector2.x,vector2.y,Align.center);
                        spineActor.getAnimationState().setAnimation(0, "animation", false);
                        addActor(spineActor);
                    }
                } else {
                    if (spineActor != null) {
                        spineActor.clear();
                        spineActor.remove();
                        spineActor = null;
                    }
                    circleTr = Assets.getInstance().getGameAtlas().findRegion("bq" + getWoodNum());
                }
                break;
            // Cloud bubbles play "animation2" once on creation and keep their Spine child until
            // reset or a WOOD change with fewer layers.
            case CLOUD:
                if (spineActor == null) {
                    spineActor = new MySpineActor("spine/cloud.json");

                    spineActor.setOrigin(Align.center);
                    Vector2 vector2= new Vector2(getX(Align.center),getY(Align.center));
                    stageToLocalCoordinates(vector2);
                    spineActor.setPosition(vector2.x,vector2.y,Align.center);
                    spineActor.getAnimationState().setAnimation(0, "animation2", false);
                    addActor(spineActor);
                }
                break;
            case INTERVALHOLE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("teshu7");
                break;
            //随机颜色的泡泡
            case RANDOMCOLOR:
                // MathUtils.random(n) is inclusive, so size-1 reaches every index; allColors must
                // be non-null and non-empty.
                int random = MathUtils.random(allColors.size()-1);

                setColorType(allColors.get(random));
                break;
            default:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("2");
                break;
        }
    }
    /**
     * 0 idle, 1 shrinking, 2 regrowing. changeColorf multiplies the base region's scale in draw,
     * and ghostState is 0 idle, 2 fading out to ghostAlpha, or 1 fading back to 1.
     */
    private int changeState=0;
    //变色效果
    private float changeColorf = 1;
    //幽灵球 状态
    private int ghostState=0;

    /**
     * Fade and shrink steps are fixed amounts per call and do not use delta, so their duration
     * depends on frame count. Starting at 1, the shrink takes about five frames down by 0.2, then
     * about five back up.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        //设置拖尾效果
        if(tailActor!=null)
        tailActor.setPoint(getX(Align.center),getY(Align.center));

        if(changeState==1){
            if(changeColorf>0){
                changeColorf-=0.2f;
            }else{
                changeState=2;
            }
        }else if(changeState==2){
            if(changeColorf<1){
                changeColorf+=0.2f;
            }else{
                changeState=0;
                // The new random color only becomes visible here, after the bubble has regrown to
                // full size.
                if(isChangeColor)
                setTexture(getColorType());

            }
        }
        // Fades out by 0.14 per frame, then snaps to exactly ghostAlpha and goes idle; the fade-in
        // branch snaps to exactly 1f. draw's equality tests depend on these snaps.
        if(ghostState==2){
            if(MyMathUtils.conversionPoint(currentAlpha)>MyMathUtils.conversionPoint(ghostAlpha)){
                currentAlpha-=0.14f;
            }else{
                currentAlpha=ghostAlpha;
                ghostState=0;
            }
        }else if(ghostState==1){
            if(MyMathUtils.conversionPoint(currentAlpha)<1){
                currentAlpha+=0.14f;
            }else{
                currentAlpha=1f;
                ghostState=0;
            }
        }
    }

    /**
     * Children such as Spine animations are drawn first, then the base region, the change,
     * sub/add, ghost and dye overlays on top. Only the base region is scaled by changeColorf, and
     * currentAlpha multiplies the alpha of everything drawn up to the ghost overlay.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color color =batch.getColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha*currentAlpha);
        if(circleTr!=null)
        drawCircle(batch, circleTr, getX(), getY(), getOriginX(), getOriginY(), circleTr.getRegionWidth(), circleTr.getRegionHeight(), getScaleX()*changeColorf, getScaleY()*changeColorf,getRotation());
        if (isChangeColor) {
            drawCircle(batch, changeTr, getX(), getY(), getOriginX(), getOriginY(), changeTr.getRegionWidth(), changeTr.getRegionHeight(), getScaleX(), getScaleY(),getRotation());
        }
        if(isSubOrAdd==1){
            drawCircle(batch,subTr, getX(), getY(), getOriginX(), getOriginY(), subTr.getRegionWidth(), subTr.getRegionHeight(), getScaleX(), getScaleY(),getRotation());

        }
        if(isSubOrAdd==2){
            drawCircle(batch,addTr, getX(), getY(), getOriginX(), getOriginY(), addTr.getRegionWidth(), addTr.getRegionHeight(), getScaleX(), getScaleY(),getRotation());

        }
        //画幽灵球

        if (ghostType == GHOSTSHOW) {

            // Fully faded GHOSTSHOW draws the dark overlay 5 units lower at 0.8 alpha, without
            // currentAlpha. While still fading it shows the plain ghost overlay. GHOSTHIDE below
            // mirrors this, showing the plain overlay only once back at alpha 1.
            if(currentAlpha==ghostAlpha) {
                batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha * 0.8f);
                drawCircle(batch, ghostDarkTr, getX(), getY() - 5f, getOriginX(), getOriginY(), ghostDarkTr.getRegionWidth(), ghostDarkTr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }else{
                drawCircle(batch, ghostTr, getX(), getY(), getOriginX(), getOriginY(), ghostTr.getRegionWidth(), ghostTr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

            }
        } else if (ghostType == GHOSTHIDE) {
            if(currentAlpha==1){
                drawCircle(batch, ghostTr, getX(), getY(), getOriginX(), getOriginY(), ghostTr.getRegionWidth(), ghostTr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

            }else{
                batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha * 0.8f);
                drawCircle(batch, ghostDarkTr, getX(), getY() - 5f, getOriginX(), getOriginY(), ghostDarkTr.getRegionWidth(), ghostDarkTr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        if(isDye){
           drawCircle(batch,dyeTr, getX(), getY(), getOriginX(), getOriginY(), dyeTr.getRegionWidth(), dyeTr.getRegionHeight(), getScaleX(), getScaleY(),getRotation());
        }
        batch.setColor(color);
        //画拖尾效果  单独来画 防止出现边线
        if(isTail&&tailActor!=null)
            tailActor.draw(batch,parentAlpha);


    }
    /*画图时  缩放图片专用*/
    private void drawCircle(Batch batch, TextureRegion circleTr, float x, float y, float originX, float originY, float regionWidth, float regionHeight, float scaleX, float scaleY,float rotation) {
        // Offsets by half the size difference so the region is centered on the 65x65 actor; e.g.
        // an 80-wide region is drawn 7.5 to the left of getX().
        batch.draw(circleTr, x - (circleTr.getRegionWidth() - getWidth()) / 2, y - (circleTr.getRegionHeight() - getHeight()) / 2, originX, originY, regionWidth, regionHeight, scaleX, scaleY,rotation);

    }
    /**
     * The new color is chosen immediately, but the visible swap waits for the delay and then runs
     * only if isChangeColor is still true at that moment.
     */
    public void addDelayChangeColor(float delay) {
        colorType = allColors.get(MathUtils.random(allColors.size()-1));
        addAction(Actions.delay(delay,Actions.run(new Runnable() {
            @Override
            public void run() {
                //延迟后开始变色效果
                if(isChangeColor){

                changeState=1;

                }
            }
        })));
    }
    /**
     * 隐身效果,隐身后延迟一段时间后显示
     * @param delay
     */
    public void addDelayGhost(float delay) {
        // Toggles the target at once: 2 becomes 1, and any other value becomes 2. draw switches
        // overlays immediately, while the alpha fade toward that target starts only after the
        // delay.
        ghostType=ghostType==2?1:2;
        addAction(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                //延迟后开始透明度变化

                ghostState=ghostType;

            }
        })));
    }
    @Override
    public float getX() {
        return super.getX();
    }

    @Override
    public float getY() {
        return super.getY();
    }

    /**
     * Null-safe; true only for bubbles built through the prop overload of setBubbleActor.
     */
    public static boolean isPropType(BubbleActor ba) {
        return  ba!=null&& ba.getPropType() != -1;
    }
    //用来播放呼吸效果
    public void bubbleAnimation() {
        // Runs only for bubbles with a Spine child. Wood replays "animation2" once and then waits;
        // the 6 to 9 whole-second interval is drawn once when the action is built, so every repeat
        // uses that same gap. Other types loop "animation2" after a 0.2 to 0.4 s start.
        if (spineActor != null) {
            //木球循环播放
            if (colorType == LevelInfo.ColorType.WOOD) {
                spineActor.addAction(Actions.delay(MathUtils.random(0.2f, 2), Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        spineActor.getAnimationState().setAnimation(0, "animation2", false);
                    }
                }), Actions.delay(MathUtils.random(6,9))))));
            }else{
                spineActor.addAction(Actions.delay(MathUtils.random(0.2f, 0.4f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                spineActor.getAnimationState().setAnimation(0, "animation2", true);

                            }
                        })));

            }



        }

    }
    //是否拥有拖尾效果
    private boolean isTail=false;

    /**
     * Every toggle, on or off, empties the tail's stored points.
     */
    public void setTail(boolean tail) {
        isTail = tail;
        //切换拖尾时，清空拖尾数组
        if(tailActor!=null)
            tailActor.clearTailArray();
    }

    /**
     * False for DEAL, BDROP, BCOLORFUL and BHOLE; true for every other state, including the
     * default BSTAY.
     */
    public boolean isDealSate() {
        if(getState()==BubbleState.DEAL||getState()==BubbleState.BDROP||getState()==BubbleState.BCOLORFUL||getState()==BubbleState.BHOLE)
        {
            return false;
        }else{
            return true;

        }

    }

    /**
     * Called by the Pool when a bubble is freed. It detaches the actor, drops actions, listeners
     * and children (Spine and prop groups), and restores each field to its initializer value.
     * tailActor is kept and only emptied, since only the constructor creates it.
     */
    @Override
    public void reset() {

        clearActions();
        remove();
        clearListeners();
        clearChildren();
        ghostState=0;
        isWoodDeal=false;
        isTail=false;
        circleTr=null;
        colorType=null;
        crystleReadyColor=null;
        allColors=null;
        currentAlpha=1f;
        dyePosX=-1;
        dyePosY=-1;
        h=0;
        l=0;
         dealOrder = 0;
         ghostType = 0;
         woodNum = 3;
         propType = -1;
         isDeal = true;
         isChangeColor = false;
         isHoleShow = false;
         isPropDeal = false;
         isSubOrAdd = 0;
         isDye=false;
        // clearChildren has already detached the Spine child; clearing it and dropping the
        // reference makes the next setTexture build a fresh one.
        if(spineActor!=null) {
            spineActor.clear();
            spineActor.remove();
            spineActor=null;
        }

            if(tailActor!=null)
                tailActor.clearTailArray();
        changeColorf = 1;
        changeState=0;
        setScale(1);
        setVisible(true);
        setState(BubbleState.BSTAY);

    }
}
