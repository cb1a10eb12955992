/*
 * Three sort orders, each tied to a long code; getType maps a code back to its constant.
 */
package com.pelvovik.golfHubber.data.local;

public enum SortTypeEnum {
    A_TO_Z (1L), LOW_TO_HIGH(2L), NEW_FIRST(3L);
    private long type = 0L;
    private SortTypeEnum(long type){

        this.type = type;
    }

    /**
     * For example, 2 gives LOW_TO_HIGH, while 0 or 4 gives null.
     */
    public static SortTypeEnum getType(long type){
        for (SortTypeEnum t : SortTypeEnum.values()){
            if(type == t.getValue()) return t;
        }
        return null;
    }

    public long getValue(){
        return type;
    }
}
