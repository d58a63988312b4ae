/*
 * Sentinel for AnimationParamsList; its item stays null, and initialize must run before the list
 * is used.
 */
package com.ixdero.slotsaga;

class AnimationParamsListHead extends AnimationParamsNode
{
    AnimationParamsListHead()
    {
    }

    /**
     * Links the node to itself both ways, so it forms an empty circular list.
     */
    public final AnimationParamsListHead initialize()
    {
        super.self();
        this.prev = this;
        next = this;
        return this;
    }
}
