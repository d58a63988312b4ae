package com.ixdero.slotsaga;

abstract class AbstractElement
{
}
