/*
 * Holds one installed app's display name, package name and icon as a plain mutable bean with no
 * checks; each field stays null until its setter is called.
 */
package com.quarenia.entity;

import android.graphics.drawable.Drawable;

/**
 *@Descrip 应用实体类
 */
public class AppEntity
{
    private String name;// 应用名称
    private String packageName;// 包名
    private Drawable drawable;// 图标

    public String getName()
    {
        return name;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public Drawable getDrawable()
    {
        return drawable;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setDrawable(Drawable drawable)
    {
        this.drawable = drawable;
    }
}
