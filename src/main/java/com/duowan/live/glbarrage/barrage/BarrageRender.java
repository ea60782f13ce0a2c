/*
 * Drives the barrage for a GLSurfaceView. onSurfaceCreated builds the shader and camera and sets
 * up the GLBarrage. onSurfaceChanged sizes the viewport, projection and an offscreen RenderBuffer.
 * onDrawFrame advances and draws the barrage, then lets the FPS limiter delay the next frame. The
 * control methods only forward to the same GLBarrage that each frame reads.
 */
package com.duowan.live.glbarrage.barrage;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.glbarrage.Coordinate;
import com.duowan.live.glbarrage.shader.BarrageShader;
import com.duowan.live.glbarrage.shell.GunPowder;
import com.duowan.live.glbarrage.tools.Camera;
import com.duowan.live.glbarrage.tools.FPSLimiter;
import com.duowan.live.glbarrage.utils.CatchError;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BarrageRender implements GLSurfaceView.Renderer{

	/**
	 * Used as the blue and alpha of the clear colour, so the initial 0 clears to fully transparent
	 * black.
	 */
	private float clearValue = 0f;

	private FPSLimiter fpsLimiter;

	private BarrageShader shader;

	private Camera camera;

	protected GLBarrage barrage;

	private RenderBuffer buffer;

	public BarrageRender(int fps, int width){
		clearValue = 0f;
		fpsLimiter = new FPSLimiter(fps);
		barrage = new GLBarrage(fps, width);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		JLog.info(Developer.Jagle, "render created");
		this.initGl();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		JLog.info(Developer.Jagle, "render changed " + width + " " + height);
		Coordinate.setScreenSize(width, height);
		GLES20.glViewport(0, 0, width, height);

		//计算长宽比，并设定正射投影矩阵
		float ratio = 1.0f * width / height;
		// The height maps to -1..1 and the width scales by the aspect ratio. For example,
		// 1080x1920 gives a ratio of 0.5625, so x spans -0.5625..0.5625.
		camera.setOrtho(-ratio, ratio);

		//释放原有资源
		if(null != buffer){
			// The old FBO and VBOs are sized for the previous surface, so they are freed first.
			// RenderBuffer.create returns null if the FBO fails, which sends onDrawFrame down the
			// direct-draw branch.
			buffer.release();
			buffer = null;
		}

		//初始化渲染缓冲区
		buffer = RenderBuffer.create(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		//将当前渲染操作从屏幕切换至缓冲区
		if(buffer != null){
			// tick and updateAnimations run inside drawBarrages, so both branches advance the
			// animations once per frame.
			buffer.drawBarrages(barrage, shader, camera, clearValue);//画弹幕
			buffer.drawBuffer(shader, camera, clearValue);//将缓冲区的弹幕纹理画到屏幕上
			CatchError.check("barrage render buffer draw frame");
		}else {//直接画到显存
			//画背景
			GLES20.glClearColor(0.0f, 0.0f, clearValue, clearValue);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);
			//更新弹幕动画
			barrage.tick();
			barrage.updateAnimations();
			//画弹幕
			barrage.draw(shader, camera);
			CatchError.check("barrage render draw frame");
		}

		//根据当前FPS延时画面刷新
		fpsLimiter.limit();
	}

	public void start() {
		barrage.start();
	}

	public void stop() {
		barrage.stop();
	}

	public void fillRows() {
		barrage.fillRows();
	}

	public void enqueue(GunPowder powder) {
		barrage.enqueue(powder);
	}

	public boolean isRunning(){
		return barrage.isRunning();
	}

	public void clear() {
		barrage.clear();
	}

	public void setScreenWidth(int sreenWidth) {
		barrage.setScreenWidth(sreenWidth);
	}

	/**
	 * This runs from onSurfaceCreated, which GLSurfaceView calls again whenever the EGL context is
	 * recreated, so the shader and camera are rebuilt then. It must run before onSurfaceChanged,
	 * which uses camera.
	 */
	private void initGl(){
		shader = new BarrageShader();
		shader.init();//初始化着色器、定位各句柄

		camera = new Camera(1.0f, -1.0f, 1.0f, 2.0f, -1.0f);
		camera.initView();//初始化镜头

		//使能顶点属性
		GLES20.glEnableVertexAttribArray(shader.getPositionHandle());
		GLES20.glEnableVertexAttribArray(shader.getTexCoordHandle());

		//初始化弹幕控制器
		barrage.setup();

		CatchError.check("barrage render init");
	}
}
