/*
 * Models a highlighted stretch of UBB text between an upper and a lower UbbPosition, with a colour
 * stored as an int. contain() tests whether a position falls inside, and getLength() measures the
 * span by index. minus() cuts a selection out of the area and returns what remains, each remaining
 * piece keeping the original colour.
 */
package com.vallenix.android.common.data.UbbView;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.ubb.UbbSelectorPair;

import java.util.ArrayList;
import java.util.List;

import unnamed.UbbPosition;

public class HighlightArea extends BaseData {

    private UbbPosition upUbbPosition;
    private UbbPosition downUbbPosition;
    private int highlightColorIntValue;

    public HighlightArea() {
    }


    public HighlightArea(UbbPosition upUbbPosition, UbbPosition downUbbPosition, int highlightColorIntValue) {
        this.upUbbPosition = upUbbPosition;
        this.downUbbPosition = downUbbPosition;
        this.highlightColorIntValue = highlightColorIntValue;
    }

    public UbbPosition getUpUbbPosition() {
        return upUbbPosition;
    }

    public void setUpUbbPosition(UbbPosition upUbbPosition) {
        this.upUbbPosition = upUbbPosition;
    }

    public UbbPosition getDownUbbPosition() {
        return downUbbPosition;
    }

    public void setDownUbbPosition(UbbPosition downUbbPosition) {
        this.downUbbPosition = downUbbPosition;
    }

    public int getHighlightColorIntValue() {
        return highlightColorIntValue;
    }

    public void setColor(int highlightColorIntValue) {
        this.highlightColorIntValue = highlightColorIntValue;
    }

    /**
     * Both ends count as inside: a position equal to either boundary is contained.
     */
    public boolean contain(UbbPosition ubbPosition) {
        return (ubbPosition.isAfter(upUbbPosition) || ubbPosition.isSamePosition(upUbbPosition))
                && (downUbbPosition.isAfter(ubbPosition) || downUbbPosition.isSamePosition(ubbPosition));
    }

    public int getLength(){
        // The result is the difference of the two indices, so it is zero when both ends share an
        // index.
        return downUbbPosition.getIndex() - upUbbPosition.getIndex();
    }

    /**
     * Up to two pieces result: the part before the selector's start and the part after its end. A
     * selector covering the whole area yields an empty list. The area's own boundary objects are
     * reused by reference, while the selector's positions are copied.
     */
    public List<HighlightArea> minus(UbbSelectorPair selector) {
        List<HighlightArea> highlightAreas = new ArrayList<>();

        if (selector.getStart().isAfter(upUbbPosition)) {
            highlightAreas.add(new HighlightArea(upUbbPosition, selector.getStart().copy(), highlightColorIntValue));
        }
        if (downUbbPosition.isAfter(selector.getEnd())) {
            highlightAreas.add(new HighlightArea(selector.getEnd().copy(), downUbbPosition, highlightColorIntValue));
        }

        return highlightAreas;
    }
}
