/*
 * Serves as the off-screen target for the barrage. create allocates an FBO the size of the
 * surface, plus a vertex VBO for a surface-sized quad and an index VBO for its two triangles. It
 * returns null if the FBO cannot be made. drawBarrages renders one barrage frame into the FBO,
 * then drawBuffer clears the screen and draws the FBO's texture onto that quad. They must be
 * called in that order each frame. release frees the three GL objects.
 */
package com.duowan.live.glbarrage.barrage;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.duowan.live.glbarrage.Coordinate;
import com.duowan.live.glbarrage.shader.BarrageShader;
import com.duowan.live.glbarrage.tools.Camera;
import com.duowan.live.glbarrage.tools.FBO;
import com.duowan.live.glbarrage.tools.VBO;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class RenderBuffer {
	//顶点buffer
	private VBO vertexBuffer = null;
	//索引buffer
	private VBO indexBuffer = null;

	private FBO fbo;

	/**
	 * This is the model matrix for the quad and is rebuilt from identity on every drawBuffer call.
	 */
	private float[] matrix = new float[16];

	private RenderBuffer(){}

	protected static RenderBuffer create(int witdh, int height){
		RenderBuffer rb = new RenderBuffer();

		//create fbo
		rb.fbo = FBO.create(witdh, height);
		if(rb.fbo == null){
			rb = null;
		}else{//create vbo
			RenderVertex rv = new RenderVertex(witdh, height);
			rb.vertexBuffer = new VBO(GLES20.GL_ARRAY_BUFFER, rv.getByteSize(), rv.coordBuffer, GLES20.GL_STATIC_DRAW);

			//创建绘制索引Buffer
			short indices[] =
				{ 0, 1, 2,
				  2, 3, 0 };
			//创建索引ByteBuffer
			ByteBuffer ibb = ByteBuffer.allocateDirect(
					indices.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			ShortBuffer indexBuffer = ibb.asShortBuffer();
			indexBuffer.put(indices);
			indexBuffer.position(0);
			// Indices 0,1,2 and 2,3,0 split the quad along the diagonal from vertex 0 to vertex 2.
			// There are six shorts, matching the count 6 in glDrawElements.
			rb.indexBuffer = new VBO(GLES20.GL_ELEMENT_ARRAY_BUFFER, indices.length * 2, indexBuffer, GLES20.GL_STATIC_DRAW);

			// A rotation of angle 0 yields the identity matrix, and drawBuffer overwrites it
			// anyway.
			Matrix.setRotateM(rb.matrix, 0, 0, 0, 0, 1);
		}

		return rb;
	}

	protected void drawBarrages(GLBarrage barrage, BarrageShader shader, Camera camera, float clearValue){
		//开始绘制离屏幕fbo
		fbo.bind();

		//在FBO绘制弹幕
		GLES20.glClearColor(0.0f, 0.0f, clearValue, clearValue);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);

		//绘制弹幕动画
		barrage.tick();
		// Advancing happens here, between clearing and drawing, so the FBO holds the current
		// frame's positions.
		barrage.updateAnimations();
		barrage.draw(shader, camera);//画弹幕

		fbo.unbind();
	}

	protected void drawBuffer(BarrageShader shader, Camera camera, float clearValue) {
		//画布
		GLES20.glClearColor(0.0f, 0.0f, clearValue, clearValue);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);

		Matrix.setIdentityM(matrix, 0);
		// This places the quad's vertex 0, at local origin, on screen pixel (0,0) converted to GL
		// coordinates.
		Matrix.translateM(matrix, 0, //model matrix
				Coordinate.toGlX(0.0f),
				Coordinate.toGlY(0.0f), 0.0f);

		//整体设定投影视图矩阵
		camera.applyMatrices(shader.getModelMatrixHandle(), shader.getViewMatrixHandle(), shader.getProjectionMatrixHandle(), matrix);

		// Set the current texture and textureunit
		// 绑定fbo对应的纹理.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fbo.getTextureId());
		//指定使用某套坐标数据.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer.getBufferId());
		//把坐标数据传送到顶点着色器
		GLES20.glVertexAttribPointer(shader.getPositionHandle(), 3, GLES20.GL_FLOAT, false, (3 + 2) * 4, 0);
		//把纹理坐标数据传送到顶点着色器
		GLES20.glVertexAttribPointer(shader.getTexCoordHandle(), 2, GLES20.GL_FLOAT, false, (3 + 2) * 4, 3 * 4);

		// Set the sampler to use texure unit 0
		GLES20.glUniform1i(shader.getTextureHandle(), 0);

		// Draw the vertices as triangles
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.getBufferId());
		//根据索引顺序，绘制几何图形
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);

		// Unbinding the texture and array buffer keeps later draws from using the FBO texture or
		// the quad VBO by accident.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	protected void release(){
		vertexBuffer.release();
		indexBuffer.release();

		fbo.release();
	}

	private static class RenderVertex{
		private float[] coords;
		private FloatBuffer coordBuffer;

		public RenderVertex(int witdh, int height){
			// Pixel sizes are converted to GL lengths so the quad covers exactly width by height
			// pixels.
			float meshWitdh = Coordinate.toGlLength(witdh);
			float meshHeight = Coordinate.toGlLength(height);
			// Each vertex is x, y, z, u, v: five floats, or 20 bytes. This matches the stride
			// (3+2)*4 and the texture offset 3*4 in drawBuffer. v is 1 at y=0 and 0 at meshHeight,
			// so the texture's rows map to the quad flipped vertically.
			coords = new float[]{
					0.0f,		0.0f,		0.0f,		0.0f, 1.0f,
					0.0f,		meshHeight,	0.0f,		0.0f, 0.0f,
					meshWitdh,	meshHeight,	0.0f,		1.0f, 0.0f,
					meshWitdh,	0.0f,		0.0f,		1.0f, 1.0f,
			};

			ByteBuffer dbb = ByteBuffer.allocateDirect(
					coords.length * 4);
			// Native byte order is needed because GL reads the direct buffer's bytes as the
			// platform's floats.
			dbb.order(ByteOrder.nativeOrder());
			coordBuffer = dbb.asFloatBuffer();
			coordBuffer.put(coords);
			coordBuffer.position(0);
		}

		public int getByteSize(){
			return coords.length * 4;
		}
	}
}
