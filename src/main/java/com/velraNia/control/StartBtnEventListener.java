/*
 * Forwards start-bar events to the float layout, which opens or closes its start menu only when
 * the event source's string is StartBtn.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

/**
 * 开始菜单按钮监听器
 * 处理点击事件
 */
class StartBtnEventListener extends EventPool.EventListener {
	final FloatStartMenuLayout layout;

	StartBtnEventListener(FloatStartMenuLayout layout, EventPool pool) {
		// pool.super() is the qualified superclass call that EventListener needs as an inner class
		// of EventPool.
		pool.super();
		this.layout = layout;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		String source = event.getSource().toString();
		if (source.equals("StartBtn")) {
			this.layout.toggleStartMenu(true);
		}

	}
}
