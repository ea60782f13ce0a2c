/*
 * Builds a detection config limited to one face, in 2D and 3D, with extra faces off and detect
 * slot 1 enabled with type 0.
 */
package beauty;

import com.dallevex.mint.quatebex.api.QuateBexConfig;

public class QuateBexConfigFactory {

	public static QuateBexConfig createQuateBexConfig() {
		QuateBexConfig config = new QuateBexConfig();
		config.enableExtraFace = false;
		config.maxFaceCount = 1;
		config.maxFace3DCount = 1;
		config.setDetectEnable(1, true);
		config.setDetectType(1, 0);
		return config;
	}
}
