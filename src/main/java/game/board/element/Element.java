/*
 * Base scene actor for one board piece. It holds the piece's grid position, its type, an optional
 * magic, up to four overlays (covering, hard frozen, frozen and lock) and its per-explosion state.
 * trigger decides whether the piece is matched and raises goal progress, then schedules two timed
 * steps. The first step runs the explosion or overlay hit, the scoring and the fly-to-goal effect.
 * The second removes a matched piece, resets its state, posts its score and releases it from its
 * swap-list entry, which notifies the HUD when that entry empties. attachTo must run before the
 * setters, trigger and scoring, because they read screen and level.
 */
package game.board.element;

import app.board.refill.PostDropHandlerChain;
import app.element.fly.ElementFlyTop;
import app.level.parse.LevelActions;
import app.level.parse.LevelElementBase;
import app.level.parse.LevelResources;
import app.match.element.view.ElementView;
import app.match.level.model.ExplodeContext;
import app.match.level.model.ExplodeInformation;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import framework.util.AssetLoader;
import common.util.Logger;
import app.util.CellUtil;
import common.util.GameUtils;
import match3.game.board.ui.BoardGroup;

import java.util.Map;

/*游戏核心（类）*/
public abstract class Element extends Actor implements Triggerable{

    /**
     * Parent board group, set by attachTo; it gives access to the stage, the HUD, the top panel
     * and the level model.
     */
    public BoardGroup screen;

    //level
    public BoardState level;

    //动画相关
    public ElementView renderer;
    /**
     * Optional magic; setMagic links it back to this element and its level.
     */
    public MagicElement magic;
    /**
     * Overlay fields are set through their setters, which link each overlay to this element and
     * the screen. While any overlay is present, trigger leaves the element unmatched unless the
     * explosion is forced or comes from a booster.
     */
    public LockElement lock;
    public FrozenActor frozen;
    public CoveringCell covering;

    public FrozenElement hardFrozen;

    /**状态**/
    public ExplodeContext state = new ExplodeContext();

    public LevelElementBase behavior;

    //Element related fields
    public ElementType type;

    /**
     * Score set by updateScore for a matched element and added to the top panel, targetCount and
     * stepCount when the second timed step of trigger runs.
     */
    public int pendingScore;

    public boolean bonusReady;

    public int spawnOrder;

    /**
     * Written by trigger; a matched element is removed from the board in the second timed step,
     * and only a matched one reports a remaining goal.
     */
    public boolean isMatched;

    /**
     * Set by the fall-start actions and cleared by the fall-stop and settle actions.
     */
    public boolean falling;

    public boolean animating;

    public Object attachment;

    /**
     * Holds the remaining goal count that trigger captured for this element's type. A value above
     * zero starts the fly-to-goal effect and becomes the animation host's count.
     */
    public int comboIndex;

    /**
     * Duration of the fly-to-goal flight, read in trigger from level.floatScores for the current
     * remaining count.
     */
    public float comboScale;

    /**
     * Grid column and row; the pixel position is each multiplied by 76, the element's fixed size.
     */
    public int posX;
    public int posY;

    /**
     * Every element is 76 by 76 pixels, is passed to AssetLoader.track and gets its own
     * LevelActions bound to itself.
     */
    public  Element(){
        setSize(76, 76);
        AssetLoader.track(this);
        this.behavior=new LevelActions(this);

    }

    /**
     * Cell (2, 3) is placed at pixel (152, 228).
     */
    public Element(int posX,int posY,ElementType elementType){
        this();

        this.posX=posX;
        this.posY=posY;
        setPosition(posX*76, posY*76);
        this.type=elementType;

    }

    /**
     * Returns true at the first non-null argument; with no arguments, or with every argument null,
     * it returns false.
     */
    public boolean anyNotNull(Object... objs) { //使用可变形参
        for (Object o : objs) {
            if (o != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when the magic type is same or Super; isSameTypeMatch checks only same.
     */
    public boolean isSameMagic(){
        return magic!=null&&(magic.getMagicType()== MagicType.same||magic.getMagicType()==MagicType.Super);
    }

    /**
     * Builds the actor that flies to the goal panel; every element loads the same "element/eleA"
     * asset whatever its type.
     */
    public Actor createActor(){
        String typeCode = type.code;
        Map<PassConditionType, String> passConditionTypeStringMap = LevelResources.targetImages;
        Actor actor = AssetLoader.loadActor("element/eleA");
        actor.setSize(actor.getWidth(),actor.getHeight());
        AssetLoader.track(actor);
        return actor;
    }

    /**
     * Converts the element's centre to stage coordinates, so the floating text appears over it on
     * screen.
     */
    public void showText(String text){
        Vector2 pos = localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2));
        GameUtils.showFloatText(text, pos.x, pos.y,screen.getStage());
    }

    /**
     * Clears the model cell first and then detaches the actor, so the board state and the scene
     * drop the element together.
     */
    public void removeFromBoard(){
        level.putCell(posX,posY,null);
        remove();
    }

    public void onShow(){

    }

    public void onHide(){

    }

    /**
     * Triggers the covering, hard frozen, frozen and lock overlays in that order, then the explode hooks.
     */
    public void explodeChildren(){
        onRemove();
    }

    public void onRemove(){
        // This order differs from onMatch, which starts with the hard frozen overlay and ends
        // through finishEmpty.
        Triggerable[] extensions =
                new Triggerable[]{covering,hardFrozen,frozen,lock};
        for(Triggerable ext : extensions){
            if(ext != null) {
                ext.trigger();
            }
        }
        onExplode();
        onExploded();
    }

    /**
     * Used when no overlay stopped the hit; it reaches the crush sound and explode effect hooks
     * through onHit.
     */
    public void finishEmpty(){
        onHit();
    }

    public void onHit(){
        onExplode();
        onExploded();
    }

    public ElementFlyer createTask(){
        return createBehavior();
    }

    /**
     * Default flyer returned to startEffect; subclasses can override this to return a different
     * ElementFlyer.
     */
    public ElementFlyer createBehavior(){
        return new ElementFlyTop();
    }

    public ElementType getType() {
        return getElementType();
    }

    public ElementType getElementType() {
        return type;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    /**
     * Returns magic only when no overlay of any kind is attached, otherwise null.
     */
    public MagicElement getPureMagic(){
        return getTarget();
    }

    public MagicElement getTarget(){
        return covering==null?(frozen==null?(lock==null?(hardFrozen==null?(covering==null?magic:null):null):null):null):null;
    }
    public  boolean canFall(){
        return false;
    }
    public String getTypeCode()
    {
        return getPassConditionType();
    }

    public String getPassConditionType()
    {
        return type.code;
    }

    /**
     * Each concrete element creates its own copy; copyStateFrom can then carry the magic and
     * overlays across.
     */
    public abstract Element copy();

    // 复制魔法和各类炸弹到新元素
    public static void copyStateFrom(Element from,Element newElement)
    {
        // Magic is recreated and bound to the new element through setMagic. The four overlays are
        // assigned directly without their setters, so their back links still point at the source
        // element.
        MagicElement magic = from.magic;
        if(magic!=null){
            newElement.setMagic(magic.createMagic());
        }
        newElement.lock =from.lock;
        newElement.frozen =from.frozen;
        newElement.covering =from.covering;
        newElement.hardFrozen =from.hardFrozen;
    }

    /**
     * Looks up the board cell at this element's column and row in the level model.
     */
    public BoardCell getCell()
    {
        return level.getActorAt(posX,posY);
    }

    /**
     * The base isDefaultActivatable returns true, so in the base class this is true with or
     * without overlays.
     */
    public boolean hasAnyEffect()
    {
        boolean hasAnyEffectOnShatter = anyNotNull(covering, frozen,hardFrozen, lock);
        return hasAnyEffectOnShatter ||  (isDefaultActivatable());
    }

    public boolean refreshLabels()
    {
        return isUnlocked();
    }

    public boolean isUnlocked()
    {
        return false;
    }

    /**
     * A same magic on either element rules out a type match, while a Super magic does not block it
     * here.
     */
    public boolean isSameTypeMatch(Element thatElement)
    {
        if(magic!=null&&magic.getMagicType()== MagicType.same){
            return false;
        }
        else if(thatElement.magic!=null&&thatElement.magic.getMagicType()== MagicType.same){
            return false;
        }
        else
            return thatElement.getType()==this.getType();
    }

    public void incrementCounter(){
        onCollect();
    }

    /**
     * Adds one to the top panel's finished count; trigger reaches this through incrementCounter
     * once per element whose remaining goal is above zero.
     */
    public void onCollect(){
        screen.screen.topPanel.progress.finishedCount++;
    }

    public void initRenderer(){
        createView();
    }

    public void createView(){
        renderer = new ElementView(this);
    }

    public boolean isLocked()
    {
        return false;
    }

    public int getRemainingGoal()
    {
        return getPassCount();
    }

    /**
     * An unmatched element reports 0, which makes trigger skip the goal counter, the flight
     * duration and the fly effect.
     */
    public int getPassCount()
    {
        if (isMatched)
        {
            return screen.screen.topPanel.getRemainingGoal(getTypeCode());
        }
        return 0;
    }

    /**
     * Only orthogonal neighbours count: (3,4) and (3,5) are adjacent, (3,4) and (4,5) are not, and
     * an element is not adjacent to itself.
     */
    public boolean isAdjacentTo(Element thatElement) {
        if (posX == thatElement.posX && Math.abs(posY - thatElement.posY) == 1) {
            return true;
        }
        if (posY == thatElement.posY && Math.abs(posX - thatElement.posX) == 1) {
            return true;
        }
        return false;
    }

    /**
     * The lower bounds are the level's cursorX and cursorY and the upper bounds are exclusive, so
     * posX equal to boardWidth is outside the board.
     */
    public boolean isOutOfBounds(){
        return posX >= level.boardWidth || posX < level.cursorX || posY >= level.boardHeight || posY < level.cursorY;
    }

    public boolean isDirectExplode(){
        return isFinalStep();
    }

    public boolean isFinalStep(){
        return true;
    }

    /*************************   规则方法   ***********************************/
    public boolean isFrozen(){
        // isReplaceable returns isFrozen, which returns isMovable, so overriding isMovable changes
        // all three answers.
        return isMovable();
    }

    public boolean isMovable(){
        return false;
    }
    public boolean  isFlashing()
    {
            return true;
    }

    /**
     * Delegates to isCrushable; trigger uses the answer only for an element with no overlay and no
     * forced or booster explosion.
     */
    public boolean isIdle(){
        return isCrushable();
    }

    public boolean isCrushable(){
        return true;
    }

    public boolean  isBomb()
    {

        return false;
    }
    public boolean  isRocket()
    {
        return false;
    }
    /**
     是否可以禁用
     */
    public boolean isDisabled(){
        return isPassable();
    }

    public boolean isPassable(){
        return false;
    }

    public int  getPriority(Element match)
    {
        return 0;
    }

    public int getSortOrder()
    {
        return 0;
    }

    /**
     作为普通元素的可触发
     */
    public boolean isDefaultActivatable()
    {
        return true;
    }

    public boolean canCombineWith(Element firstMover) {
        // A covering, frozen or hard frozen overlay makes the element combinable with any mover. A
        // lock alone falls back to isCombinable.
        return anyNotNull(covering, frozen, hardFrozen)? true: isCombinable(firstMover);
    }

    public boolean isCombinable(Element otherMover)
    {
        return false;
    }

    /**
     * Wait between the two timed steps of trigger, 0.2 seconds unless getHitDelay is overridden.
     */
    public float getDelay(){
        return getHitDelay();
    }

    public float getHitDelay(){
        return 0.2f;
    }

    // 飞向目标进度的动画
    public void startEffect(){
        // The host receives this element and its remaining count. It supplies the start position
        // (the cell centre), the end position (the star position), the actor, the duration and a
        // callback that adds one collected item.
        int count = comboIndex;
        ElementFlyer task = createTask();
        task.flyTarget=new ElementAnimationHost(this,count);
        task.stage=getStage();
        task.startFly();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Multiplies the actor's alpha by the parent's, so fades on containers also apply;
        // initRenderer must have run first, because the renderer field starts out null.
        Color color = getColor();
        batch.setColor( color.r, color.g, color.b, color.a * parentAlpha);
        renderer.drawElement(batch, parentAlpha);
    }

    @Override
    public void trigger() {
        // Forced and booster explosions let the subclass decide whether the element is matched.
        // Any attached overlay keeps the element on the board. Otherwise an idle element is matched.
        comboIndex = 0;
        //标记元素是否触发
        isMatched = false;
        // marked (a same-colour or clear bomb set off by its step) is a forced explosion too,
        // here and when the explosion runs below.
        if(state.forceExplode || state.marked){
            isMatched=isFlashing();
        }
        else if(state.boosterExplode){//道具爆炸
            isMatched=isDirectExplode();
        }
        else if(covering!=null){//covering first
            isMatched=false;
        }
        else if(hardFrozen!=null){
            isMatched=false;
        }
        else if(frozen!=null) {
            isMatched=false;
        }
        else if(lock!=null) {
            isMatched=false;
        }
        else{
            isMatched=isIdle();
        }

        // comboIndex is overwritten with the remaining goal, which stays 0 unless isMatched was
        // set above.
        comboIndex = getRemainingGoal();
        if(comboIndex>0){


            // With remaining goal 4 and no stored value, comboScale becomes 0 and 0.1 is stored;
            // the next element triggered at remaining 4 gets 0.1 and stores 0.2.
            Float value = level.floatScores.get(comboIndex);
            if(value==null){
                value=0f;
            }
            comboScale =value;
            level.floatScores.put(comboIndex, value+0.1f);
            incrementCounter();
        }

        //准备爆发事件
        addAction(
            Actions.sequence(
                //做暂时停留
                Actions.delay(
                    state.extraTimes*0.05f,
                    Actions.run(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Runs after extraTimes × 0.05 s, so extraTimes 3 waits 0.15 s.
                                // Overlays take priority in the order covering, hard frozen,
                                // frozen, lock, and an overlay branch skips updateScore.
                                boolean finished=true;
                                // The forced and booster branches leave finished true, so they are
                                // scored. explodeChildren and activateBlast trigger the overlays
                                // in different orders.
                                if(state.forceExplode || state.marked){
                                    explodeChildren();
                                }
                                else if(state.boosterExplode){
                                    activateBlast();
                                }
                                else
                                if(covering!=null){//covering first
                                    covering.trigger();
                                    finished=false;
                                }
                                else if(hardFrozen!=null){
                                    hardFrozen.trigger();
                                    finished=false;
                                }
                                else if(frozen!=null){
                                    frozen.trigger();
                                    finished=false;
                                }
                                else if(lock!=null){
                                    lock.trigger();
                                    finished=false;
                                }
                                else{
                                    finishEmpty();
                                }
                                //结算分数
                                if(finished){
                                    updateScore();
                                }
                                // This runs in the first step, before removal, while getStage
                                // still returns the stage that the flyer is given.
                                if(comboIndex>0)
                                    startEffect();

                            }
                        }
                    )
                ),
                //暂停一小段时间
                Actions.delay(getDelay(),
                Actions.run(//移除视图
                    new Runnable() {
                        @Override
                        public void run() {
                            // An unmatched element stays in its cell; only its state is reset
                            // below.
                            if(isMatched)
                                removeFromBoard();

                            getPathCells();
                            // The bookkeeping runs while holding the HUD chain's monitor, so it
                            // cannot interleave with other blocks that lock the same object.
                            PostDropHandlerChain hud = (PostDropHandlerChain) screen.hud;
                            synchronized(hud)
                            {
                                Logger.log("notifyElementExplodeFinished() - element=" + Element.this);
                                        {

                                            // State goes back to its defaults so that the next
                                            // trigger starts fresh: related lists are emptied,
                                            // creation targets are nulled, explodeTimes is set to
                                            // 1, extraTimes to 0 and every force flag is cleared.
                                            Element.this.state.nearbyRelatedElements.clear();
                                            Element.this.state.magicRelatedElements.clear();
                                            Element.this.state.relatedMagics.clear();
                                            //生成一个元素
                                            Element.this.state.createElementType =null;
                                            Element.this.state.createMagicType =null;
                                            //生成元素的移动目标坐标
                                            Element.this.state.moveTo =null;
                                            //>=1
                                            Element.this.state.explodeTimes =1;
                                            //>=0
                                            Element.this.state.extraTimes=0;
                                            //强制炸
                                            Element.this.state.forceExplode= false;
                                            Element.this.state.marked= false;
                                            //道具强制炸
                                            Element.this.state.boosterExplode= false;
                                            Element.this.state.cannotNearbySelectChickElement=false;

                                            // pendingScore, as last set by updateScore, is added
                                            // to the panel score and to both board counters.
                                            hud.screen.screen.topPanel.addScore(Element.this.pendingScore);
                                            hud.board.targetCount = hud.board.targetCount + Element.this.pendingScore;
                                            hud.board.stepCount += Element.this.pendingScore;

                                            {
                                                // Finds the first swap-list entry whose animating
                                                // elements include this element and removes the
                                                // element from it. An element in no entry changes
                                                // nothing here.
                                                ExplodeInformation searchedItem = null;
                                                for (ExplodeInformation information : hud.board.swapList)
                                                {
                                                    if (information.animationElements.contains(Element.this))
                                                    {
                                                        searchedItem = information;
                                                        break;
                                                    }
                                                }
                                                if(searchedItem !=null)
                                                {

                                                    searchedItem.animationElements.remove(Element.this);
                                                    Logger.log("notifyElementExplodeFinished() - element=" + Element.this + ",information.animationElements.size=" + searchedItem.animationElements.size());
                                                    // The last element to finish moves the entry from
                                                    // swapList to removeList and starts the HUD's next
                                                    // cycle.
                                                    if(searchedItem.animationElements.isEmpty()){
                                                        hud.board.swapList.remove(searchedItem);
                                                        hud.board.removeList.add(searchedItem);
                                                        //下一个周期
                                                        hud.notifyExplodeFinished();
                                                    }
                                                }
                                            }
                                        }
                            }
                        }
                    }
                )
                )
            )
        );

    }

    /**
     * An unmatched element keeps its previous pendingScore.
     */
    public void updateScore(){
        if(this.isMatched){
            this.pendingScore=computeScore();
        }
    }

    /**
     * With the level not frozen, no magic-related elements and multiplier 2, the score is 40; a
     * frozen level or any magic-related element gives a flat 60.
     */
    public  int computeScore()
    {
        return (!level.isFrozen && state.magicRelatedElements.size()<=0) ? (level.multiplier*20) : 60;
    }

    public void activateBlast()
    {
        onMatch();
    }

    public void onMatch()
    {
        // Triggers the hard frozen overlay first, then covering, frozen and lock, and finally the
        // element's own explode hooks.
        final Triggerable[] extensions = {hardFrozen,covering,frozen,lock};
        for(Triggerable ext : extensions)
        {
            if(ext != null)
            {
                ext.trigger();
            }
        }

        finishEmpty();
    }

    public void getPathCells(){}

    public void initLinks(){}

    public boolean isReplaceable(){
        return isFrozen();
    }

    public void setCovering(CoveringCell newValue) {
        // Links the overlay back to this element and the screen before storing it. Passing null only
        // clears the field.
        if(newValue!=null){
            newValue.owner =this;
            newValue.tileActor =this.screen;
            BoardState model = this.screen.model;
        }
        this.covering = newValue;
    }

    /**
     * Links the magic to this element and its level before storing it; level must already be set
     * by attachTo, or the link is null.
     */
    public void setMagic(MagicElement magic) {
        if(magic!=null){
            magic.cell =this;
            magic.board =this.level;
        }
        this.magic = magic;
    }

    /**
     * Same linking as setCovering, through the frozen actor's owner and view fields.
     */
    public void setFrozen(FrozenActor newValue) {
        if(newValue!=null){
            newValue.owner =this;
            newValue.view =this.screen;
            BoardState model = this.screen.model;
        }
        this.frozen = newValue;
    }

    /**
     * Links through the cell and view fields, as setLock does.
     */
    public void setHardFrozen(FrozenElement newValue) {
        if(newValue!=null){
            newValue.cell =this;
            newValue.view =this.screen;
            BoardState model = this.screen.model;
        }
        this.hardFrozen = newValue;
    }

    public void setLock(LockElement newValue) {
        if(newValue!=null){
            newValue.cell =this;
            newValue.view =this.screen;
            BoardState model = this.screen.model;
        }
        this.lock = newValue;
    }

    /**
     * Both explode hooks end in empty methods in the base class, so subclasses add the sound and
     * the effect.
     */
    public void onExplode(){
        playCrushSound();
    }

    public void playCrushSound(){
    }

    public void onExploded() {
        playExplodeEffect();
    }

    public void playExplodeEffect(){
    }

    public void applyCollected(){
    }

    @Override
    public String toString() {
        return "Element{" +
                "posX=" + posX +
                ", posY=" + posY +
                ", elementType=" + type +
                '}';
    }

    /**
     构建状态
     */
    public void onCreated() {
    }

    /**
     绑定父UI
     */
    public void attachTo(BoardGroup screen) {
            // level is taken from the screen's model, so the element and its board share one
            // BoardState.
            this.screen = screen;
            //UI数据
            this.level = screen.model;
    }

    /**
     创建后的更新
     */
    public void refresh(){
        onPlaced();
    }

    public void onPlaced(){
        updateName();
    }

    public void updateName()
    {
        // Names the actor "a_" plus the column and row, so cell (2, 3) is named a_2_3.
        setName(CellUtil.builder("a_").append(this.posX).append("_").append(posY).toString());
    }
}
