/*
 * Carries one call record: contact name, number, call type, and its time both as a raw long and as
 * four preformatted strings. It is a plain mutable bean; string fields stay null and numbers 0
 * until set.
 */
package com.quarenia.entity;

/**
 *@Descrip 通话实体类
 */
public class CallEntity
{
    private String name;// 联系人
    private String phoneNumber;// 号码
    private String yearDate;// 年月日
    private String year;// 年
    private String monthDate;// 月日
    private String hourTime;// 时分
    private int type;// 通话类型
    /**
     * The raw time; the four string fields above are stored separately and not derived from it
     * here, so whoever fills the bean keeps them matching.
     */
    private long date;// 时间

    public String getName()
    {
        return name;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getYearDate()
    {
        return yearDate;
    }

    public String getYear()
    {
        return year;
    }

    public String getMonthDate()
    {
        return monthDate;
    }

    public String getHourTime()
    {
        return hourTime;
    }

    public long getDate()
    {
        return date;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public void setYearDate(String yearDate)
    {
        this.yearDate = yearDate;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public void setMonthDate(String monthDate)
    {
        this.monthDate = monthDate;
    }

    public void setHourTime(String hourTime)
    {
        this.hourTime = hourTime;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setDate(long date)
    {
        this.date = date;
    }
}
