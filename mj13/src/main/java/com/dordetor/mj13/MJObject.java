package com.dordetor.mj13;

/**
 * 說明　：麻雀 - 計時工作的對象，MJTask 到時呼叫 mjTask()
 */
public interface MJObject
{
    public void mjTask();
}
