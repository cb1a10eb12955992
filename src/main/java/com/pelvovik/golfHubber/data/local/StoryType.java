/*
 * Four story kinds, each tied to an int code; getStoryType maps a code back to its constant.
 */
package com.pelvovik.golfHubber.data.local;

public enum StoryType {
    TOURNAMENT(1), SCORECARD(2), VOUCHER(3), USER_TOURNAMENT(4);
    private int type;
    private StoryType(int type){
        this.type = type;
    }

    /**
     * For example, 3 gives VOUCHER, while 0 or 5 gives null.
     */
    public static StoryType getStoryType(int type){
        for (StoryType t : StoryType.values()){
            if(t.type == type) return t;
        }
        return null;
    }

    public int getValue(){
        return type;
    }
}
