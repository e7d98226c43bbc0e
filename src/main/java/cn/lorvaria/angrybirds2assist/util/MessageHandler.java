/*
 * Runs the HandlerMission carried in each message's obj on the looper's thread. Every message sent
 * to this handler must carry one.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在 looper 的线程上执行消息携带的任务（msg.obj）
 */
public class MessageHandler extends Handler {

	public interface HandlerMission {
		void exec();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		((HandlerMission) msg.obj).exec();
	}
}
