/*
 * Describes one row of a feature list: an int icon resource id, a title and a description, which
 * OperationAdapter binds into a row.
 */
package com.quarenia.entity;

/**
 *@Descrip 功能列表项实体类
 */
public class ItemEntity
{
    private int icon;// 图标
    private String title;// 标题
    private String content;// 内容

    public int getIcon()
    {
        return icon;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
