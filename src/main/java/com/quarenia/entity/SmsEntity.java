/*
 * Carries one message record: the conversation id, contact name, number, the raw time and four
 * preformatted date and time strings. It is a plain mutable bean; fields stay null or 0 until set.
 */
package com.quarenia.entity;

/**
 *@Descrip 短信实体类
 */
public class SmsEntity
{
    /**
     * Conversation id, 0 until set, so an unset id cannot be told apart from an id of 0.
     */
    private long threadId;// 会话ID
    private String name;// 联系人
    private String phoneNumber;// 号码
    /**
     * The raw time; the string fields below are stored separately and not computed from it here,
     * so whoever fills the bean keeps them matching.
     */
    private long date;// 时间
    private String yearDate;// 年月日
    private String year;// 年
    private String monthDate;// 月日
    private String hourTime;// 时分

    public long getThreadId()
    {
        return threadId;
    }

    public String getName()
    {
        return name;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public long getDate()
    {
        return date;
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

    public void setThreadId(long threadId)
    {
        this.threadId = threadId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public void setDate(long date)
    {
        this.date = date;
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
}
