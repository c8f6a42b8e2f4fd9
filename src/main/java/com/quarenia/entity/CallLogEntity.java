/*
 * Groups call records under one number: the number, a stored call count, a type and the list of
 * CallEntity items.
 */
package com.quarenia.entity;

import java.util.ArrayList;
import java.util.List;

/**
 *@Descrip 通话记录实体类（按号码分组）
 */
public class CallLogEntity
{
    private String number;// 号码
    private int count;// 通话次数
    private int type;// 通话类型
    /**
     * Created empty with the object and handed out by reference from getCalls, so callers fill it
     * by adding to that list; count is set on its own and is not kept in step with the list's
     * size.
     */
    private List<CallEntity> calls = new ArrayList<CallEntity>();// 通话列表

    public String getNumber()
    {
        return number;
    }

    public int getCount()
    {
        return count;
    }

    public List<CallEntity> getCalls()
    {
        return calls;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
