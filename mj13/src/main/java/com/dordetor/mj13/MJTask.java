package com.dordetor.mj13;

import java.util.TimerTask;

/**
 * 說明　：麻雀 - 計時工作，呼叫 MJObject.mjTask()
 */
public class MJTask extends TimerTask
{
    private MJObject m_MJObject;

    public MJTask( MJObject MJObject) {
        //建構子
        m_MJObject = MJObject;
    } //MJTask()
    /**
     * 前置條件：無
     * 後置條件：無
     */
    public void run()
    {
        // TimerTask.run executes on the Timer's own thread, not the UI event thread. A key that
        // cancels the object's timer meanwhile makes its next schedule throw: the chain ends there.
        try {
            m_MJObject.mjTask();
        } catch (IllegalStateException ise) {
        }
    } //run()
} //class MJTask
