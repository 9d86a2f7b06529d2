/*
 * Runs periodic timers that post an empty message to a caller's Handler every time milliseconds,
 * starting immediately. Each timer runs on a single-thread executor held in a static field. The
 * SMS timer and the order-grab timer are stopped separately. Both order-grab starters share one
 * field, so starting either shuts down whichever order-grab timer is running.
 */
package com.ce.runner.a_base.utils;

import android.os.Handler;
import android.support.test.espresso.core.deps.guava.util.concurrent.ThreadFactoryBuilder;

import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.HandlerMessType;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScheduledExecutorUtil {
  private static ScheduledExecutorService stepSMS;//短信接口任务
  private static ScheduledExecutorService assignStep;//自动抢单任务

  public static void smsTask(int time, final Handler mHandler){
    stepSMS = new ScheduledThreadPoolExecutor(1,new ThreadFactoryBuilder().setNameFormat("SMSTask-%d").build());
    stepSMS.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        mHandler.sendEmptyMessage(new HandlerMessType().SMSCODETIMER);
      }
    }, 0, time, TimeUnit.MILLISECONDS);
  }

  public static void stopSMSTastk(){
    if(stepSMS!=null){
      LogUtil.printD("stpeSMS 任务已停止");
      // shutdown cancels later periodic runs; the field keeps the stopped executor, so a repeated
      // stop does no harm.
      stepSMS.shutdown();
    }
  }

  public static void assignTask(int time, final Handler mHandler){
    stopassignTask();
    assignStep = new ScheduledThreadPoolExecutor(1,new ThreadFactoryBuilder().setNameFormat("assignTask-%d").build());
    assignStep.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        LogUtil.printD("自动抢单任务 启动");
        // A tick while logged out posts nothing and stops this task.
        if(!AppParams.loginStatus){
          ScheduledExecutorUtil.stopassignTask();
          return;
        }
        mHandler.sendEmptyMessage(new HandlerMessType().ASSIGNTIMER);
      }
    }, 0, time, TimeUnit.MILLISECONDS);
  }

  /**
   * 后台定时抢单
   */
  public static void assignTaskFromBack(int time, final Handler mHandler){
      // Same as assignTask but without the login check, so it keeps posting until stopassignTask
      // is called.
      stopassignTask();
      assignStep = new ScheduledThreadPoolExecutor(1,new ThreadFactoryBuilder().setNameFormat("assignTask-%d").build());
      assignStep.scheduleAtFixedRate(new Runnable() {
          @Override
          public void run() {
              LogUtil.printD("后台 自动抢单任务 启动");
              mHandler.sendEmptyMessage(new HandlerMessType().ASSIGNTIMER);
          }
      }, 0, time, TimeUnit.MILLISECONDS);
  }

  public static void stopassignTask(){
    if(assignStep!=null){
      LogUtil.printD("自动抢单任务 已停止");
      assignStep.shutdown();
    }
  }
}
