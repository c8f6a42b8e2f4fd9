/*
 * Groups the SMS entries of one phone number. count is stored on its own and is not derived from
 * the list's size, so callers must keep the two consistent. The list starts empty and non-null
 * until setList replaces it.
 */
package com.quarenia.entity;

import java.util.ArrayList;
import java.util.List;

/**
 *@Descrip 短信实体类
 */
public class SmsLogEntity
{
    private String number;// 号码
    private int count;
    private List<SmsEntity> list = new ArrayList<SmsEntity>();

    public String getNumber()
    {
        return number;
    }

    public int getCount()
    {
        return count;
    }

    public List<SmsEntity> getList()
    {
        return list;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setList(List<SmsEntity> list)
    {
        this.list = list;
    }

}
