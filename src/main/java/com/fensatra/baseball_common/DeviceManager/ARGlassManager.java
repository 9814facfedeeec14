/*
 * Wraps the InfinityDisplayManager singleton in a process-wide singleton that launches and closes
 * activities on the glasses displays and relays the display service's events. initInfinityDisplay
 * must run first: it stores the package name, initializes the display manager and installs a
 * callback that forwards service-closed, activity-launched and activity-closed events to the
 * listener given to setListener, if one is set. Most display operations check the manager field
 * and do nothing or return false before that call or after destroyInfinityDisplay. Displays are
 * told apart by matching the activity names BBNrealActivityUp, BBNrealActivityLeft and
 * BBNrealActivityRight inside each content's component string. The test section keeps the size,
 * position and rotation captured when the Up activity launches, and uses them to nudge the running
 * Up display.
 */
package com.fensatra.baseball_common.DeviceManager;

import ai.nreal.nebula.DisplayContent;
import ai.nreal.nebula.InfinityDisplayCallback;
import ai.nreal.nebula.InfinityDisplayManager;
import ai.nreal.nebula.Position;
import ai.nreal.nebula.Rotation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.util.Size;

import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;

/**
 * AR글라스를 관리하는 매니져
 */
public class ARGlassManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object, so every
     * field below is shared by all callers.
     */
    private static ARGlassManager INSTANCE= new ARGlassManager();
    /**
     * Package name given to initInfinityDisplay; isRunning and outputStatus ask the service about
     * this name.
     */
    private String mPackageName;
    /**
     * Null until initInfinityDisplay assigns it and again after destroyInfinityDisplay; the null
     * checks in the methods below rely on this.
     */
    InfinityDisplayManager infinityDisplayManager;

    /**
     * Up display size, position and rotation, set only by setTestInfo; the change methods then
     * mutate position and rotation in place.
     */
    Size mSize;
    Position mPosition;
    Rotation mRotation;

    private ARGlassManager() {
    }

    public static ARGlassManager getInstance() {
        return INSTANCE;
    }

    /**
     * If init or setCallback throws SecurityException, the stack trace is printed and the method
     * returns normally; the manager field may already hold the instance even though the callback
     * was not installed.
     */
    public void initInfinityDisplay(Context context,String packageName){
        CLog.i("initInfinityDisplay : "+packageName);
        mPackageName =packageName;
        try {
            //infinityDisplay 초기화
            infinityDisplayManager = InfinityDisplayManager.getInstance();
            infinityDisplayManager.init(context);
            // Each callback reads mListener when the event arrives, so a listener set after init
            // still receives events, and events that arrive before any listener is set are only
            // logged.
            infinityDisplayManager.setCallback(new InfinityDisplayCallback() {
                @Override
                public void onServiceClosed() {
                    CLog.d("InfinityDisplayCallback onServiceClosed");
                    if(mListener!=null){
                        mListener.onARGlassServiceClosed();
                    }
                }
                @Override
                public void onActivityLaunched(final ComponentName componentName) {
                    CLog.d("InfinityDisplayCallback onActivityLaunched : "+ componentName);
                    if(mListener!=null){
                        mListener.onARGlassActivityLaunched(componentName);
                    }
                }

                @Override
                public void onActivityClosed(ComponentName componentName) {
                    CLog.d("InfinityDisplayCallback onActivityClosed : "+ componentName);
                    if(mListener!=null){
                        mListener.onARGlassActivityClosed(componentName);
                    }
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the callback before release, then nulls the field so later calls take their
     * not-initialized branches; calling it twice is harmless because of the null check.
     */
    public void destroyInfinityDisplay() {
        if (infinityDisplayManager != null) {
            infinityDisplayManager.setCallback(null);
            infinityDisplayManager.release();
            infinityDisplayManager = null;
        }
    }

    /**
     * True only when the manager exists, its service is connected and it reports the package
     * stored by initInfinityDisplay as running; every call logs the outcome.
     */
    public boolean isRunning(){
        if(infinityDisplayManager!=null && infinityDisplayManager.isServiceConnected() && infinityDisplayManager.isRunning(mPackageName)){
            CLog.d( "ARGlassManager isRunning true");
            return true;
        }else{
            CLog.d( "ARGlassManager isRunning false");
            return false;
        }
    }

    /**
     * Builds diagnostic text: a fixed message when not initialized, otherwise three parts joined
     * by \n\r, for example service connected:true, is running:false and package: followed by the
     * stored name.
     */
    public String outputStatus() {
        String status = "";
        if (infinityDisplayManager == null) {
            CLog.d("outputStatus : infinity display manager not init.");
            status = "infinity display manager not init.";
        } else {
            status = "service connected:" + infinityDisplayManager.isServiceConnected() + "\n\r" +
                    "is running:" + infinityDisplayManager.isRunning(mPackageName) + "\n\r" +
                    "package:" + mPackageName;
            CLog.d("outputStatus : " + status);
        }
        return status;
    }

    private static Position getPosition(float x, float y, float z) {
        return new Position(x, y, z);
    }

    private static Rotation getRotation(float x, float y, float z) {
        return new Rotation(x, y, z);
    }

    /**
     * Returns false without launching when context is null, the manager is not initialized, the
     * service is disconnected or this context's package is not running; otherwise it returns
     * launchActivity's result. The running check uses context.getPackageName(), not the stored
     * package name. Width and height come from size, and position and rotation are built from the
     * six floats.
     */
    public boolean startInfinityDisplays(Context context,Class<? extends Activity> activity, Size size,float posX,float posY,float posZ,float rotX,float rotY,float rotZ) {
        if( context==null) return false;
        if( infinityDisplayManager==null){
            CLog.i("ARGlassManager infinity display manager is not init: ");
            return false;
        }
        if (infinityDisplayManager.isServiceConnected() && infinityDisplayManager.isRunning(context.getPackageName())){
            // Only for the Up activity, the launch parameters are saved for the test adjusters;
            // getPosition and getRotation are called again for the launch, so later in-place
            // nudges to the saved objects never touch the objects passed to launchActivity.
            if(activity.getSimpleName().equals("BBNrealActivityUp")){
                //위치테스트용
                setTestInfo(size, getPosition(posX, posY, posZ), getRotation(rotX, rotY, rotZ));
            }
            CLog.d("ARGlassManager startInfinityDisplays");
            return infinityDisplayManager.launchActivity(
                    activity,
                    size.getWidth(),
                    size.getHeight(),
                    getPosition(posX, posY, posZ),
                    getRotation(rotX, rotY, rotZ));
        }else{
            CLog.i("ARGlassManager cant run: infinity display");
            return false;
        }
    }

    /** * 글라스 디스플레이 종료*/
    public void closeInfinityDisplays(){
        CLog.d("ARGlassManager closeInfinityDisplays");

        if( infinityDisplayManager==null){
            return;
        }
        // Copies the contents into a second list before closing any, so closeDisplayContent never
        // runs while the loop walks the manager's own list.
        ArrayList<DisplayContent>displayContents= infinityDisplayManager.getContents();
        ArrayList<DisplayContent> contentsList = new ArrayList();
        for (DisplayContent contents : displayContents) {
            contentsList.add(contents);
        }
        for (DisplayContent component : contentsList) {
            // Closes each content whose component string contains any of the three names; other
            // contents stay open. This is substring matching, so any longer name that contains one
            // of these also matches.
            if(component.getComponent().toString().contains("BBNrealActivityUp") || component.getComponent().toString().contains("BBNrealActivityLeft") || component.getComponent().toString().contains("BBNrealActivityRight") ){
                infinityDisplayManager.closeDisplayContent(component);
            }
        }
    }

    /**
     * up,left,right 화면 중 left,right 화면을 close함
     * **/
    public void setTopOnlyMode() {
        // Does nothing before init; uses the same copy-then-close pattern as
        // closeInfinityDisplays, so the Up content stays open.
        if(infinityDisplayManager==null)return ;

        ArrayList<DisplayContent> displayContents = infinityDisplayManager.getContents();
        ArrayList<DisplayContent> contentsList = new ArrayList();
        for (DisplayContent contents : displayContents) {
            contentsList.add(contents);
        }

        for (DisplayContent component : contentsList) {
            if(component.getComponent().toString().contains("BBNrealActivityLeft") || component.getComponent().toString().contains("BBNrealActivityRight")){
                infinityDisplayManager.closeDisplayContent(component);
            }
        }
    }

    //////////////////////////
    //           테스트용       //
    //////////////////////////

    public void setTestInfo(Size size, Position position, Rotation rob) {
        // Stores the references as given; the change methods below mutate the position and
        // rotation through them.
        mSize = size;
        mPosition = position;
        mRotation = rob;
    }

    /**
     * Moves the saved Up position by 0.1 per call: 0 raises Y, 1 raises X, 2 lowers Y and 3 lowers
     * X, so Y 1.0 becomes 1.1 with type 0. Any other type changes nothing but still reapplies the
     * current values. setTestInfo must have run first.
     */
    public void changeUpActivityPosition(int type) {
        switch (type) {
            case 0:
                mPosition.setY(mPosition.getY() + 0.1f);
                break;
            case 1:
                mPosition.setX(mPosition.getX() + 0.1f);
                break;
            case 2:
                mPosition.setY(mPosition.getY() - 0.1f);
                break;
            case 3:
                mPosition.setX(mPosition.getX() - 0.1f);
                break;
        }
        changeUpActivity(mSize, mPosition, mRotation);
    }
    /**
     * Turns the saved rotation about Y by 1 per call, with 0 adding and 1 subtracting, so 30
     * becomes 31 with type 0; other types only reapply the current values.
     */
    public void changeUpActivityRotationY(int type) {
        switch (type) {
            case 0:
                mRotation.setY(mRotation.getY() + 1f);
                break;
            case 1:
                mRotation.setY(mRotation.getY() - 1f);
                break;
        }
        changeUpActivity(mSize, mPosition, mRotation);
    }

    /**
     * Applies size, position and rotation to the first content whose component string contains the
     * Up name, then stops; with no match nothing changes. Expects an initialized manager.
     */
    private void changeUpActivity(Size size, Position position, Rotation rotation) {
        ArrayList<DisplayContent> contentsList = infinityDisplayManager.getContents();
        for (DisplayContent component : contentsList) {
            if (component.getComponent().toString().contains("BBNrealActivityUp")) {
                boolean result = infinityDisplayManager.changeDisplaySize(component, size.getWidth(), size.getHeight(), position, rotation);
                CLog.d("changeDisplaySize : " + result);
                break;
            }
        }
    }
    //////////////////////////
    //           테스트용       //
    //////////////////////////

    public void setListener(ARGlassManagerInterface listener){
        // Replaces any earlier listener; passing null leaves the forwarded events only logged.
        this.mListener=listener;
    }

    /**
     * Receives the three service events forwarded by the callback that initInfinityDisplay
     * installs.
     */
    ARGlassManagerInterface mListener;
    public interface ARGlassManagerInterface{
        public void onARGlassServiceClosed();
        public void onARGlassActivityLaunched(ComponentName componentName);
        public void onARGlassActivityClosed(ComponentName componentName);
    }

}
