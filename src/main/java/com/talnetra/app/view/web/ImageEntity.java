/*
 * Holds one image entry, with its tag, position, data and script callback name. Used as a
 * Comparator, it orders entries by Index.
 */
package com.talnetra.app.view.web;

import java.util.Comparator;

public class ImageEntity
    implements Comparator
{

    final JsCallObject jsCallObject;
    public String CallBack;
    public String Data;
    public int ImageTag;
    public int Index;

    @Override
    public int compare(Object arg0, Object arg1)
    {
        ImageEntity first = (ImageEntity)arg0;
        ImageEntity second = (ImageEntity)arg1;
        // Entries sort by ascending Index; for example, 2 against 5 gives -1.
        return first.Index >= second.Index ? 1 : -1;
    }

    public ImageEntity(JsCallObject jsCallObject, int imageTag, int index, String data, String callBack)
    {
        this.jsCallObject = jsCallObject;
        ImageTag = imageTag;
        Index = index;
        Data = data;
        CallBack = callBack;
    }

    public ImageEntity(JsCallObject jsCallObject)
    {
        this.jsCallObject = jsCallObject;
    }
}
