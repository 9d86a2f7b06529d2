/*
 * Holds one shared text-to-speech engine, created lazily on the application context. Setup
 * finishes asynchronously, and only a successful setup switches the language to Chinese at normal
 * pitch and rate. speakText drops anything still being spoken and starts the new text. stopSpeak
 * ends the engine for good.
 */
package com.ce.runner.a_base.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeechUtils{
  private static final String TAG="SpeechUtils";
  private static SpeechUtils singleton;
  private static Context mContext;
  private TextToSpeech textToSpeech;

  public static SpeechUtils getInstance(Context context){
    if(singleton==null){
      synchronized(SpeechUtils.class){
        if(singleton==null){
          singleton=new SpeechUtils(context);
        }else if(mContext.hashCode()!=context.hashCode()){
          singleton.stopSpeak();
          singleton=new SpeechUtils(context);
        }
      }
    }
    return singleton;
  }

  public SpeechUtils(Context context){
    // Only the application context is kept, so the engine does not hold on to an activity passed
    // in.
    mContext=context.getApplicationContext();
    textToSpeech=new TextToSpeech(mContext.getApplicationContext(),new TextToSpeech.OnInitListener(){
      @Override
      public void onInit(int status){
        if(status==TextToSpeech.SUCCESS){
          //支持中文
          textToSpeech.setLanguage(Locale.CHINESE);
          textToSpeech.setPitch(1.0f);
          textToSpeech.setSpeechRate(1f);
        }
      }
    });
  }

  public void speakText(String text){
    if(textToSpeech!=null)
      textToSpeech.speak(text,TextToSpeech.QUEUE_FLUSH,null);
  }

  public void stopSpeak(){
    if(textToSpeech!=null){
      // Releases the engine. This instance cannot speak afterwards; the next getInstance builds
      // a new one.
      textToSpeech.stop();
      textToSpeech.shutdown();
      singleton=null;
    }
  }
}
