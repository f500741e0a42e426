/*
 * Makes a ListIterator walk its list backwards: the constructor moves the cursor past the last
 * element, then each next() steps back with previous(), and remove() drops the element last
 * returned.
 */
package com.talnetra.www.designer.util;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * ListItrator 翻转规则
 */
class ReverseListIterator implements Iterator
{
    private ListIterator _i;
    
    /**
     * Moves the cursor to the end of the list, so the first next() returns the last element; an
     * empty list leaves hasNext() false at once.
     */
    ReverseListIterator(ListIterator i)
    {
        _i = i;
        
        while(_i.hasNext())
        {
            _i.next();
        }
    }
    
    @Override
    public boolean hasNext()
    {
        return _i.hasPrevious();
    }
    
    @Override
    public Object next()
    {
        return _i.previous();
    }
    
    @Override
    public void remove()
    {
        _i.remove();
    }
}
