package com.dallevex.torritix;

/**
 * Only a namespace for BKRenderParams.
 */
public class BKCommon {
    /**
     * Entry order fixes each ordinal. With 58 keys listed, kBKRenderParamCount has ordinal 58,
     * equal to the key count. Anything that relies on ordinals shifts if entries are reordered or
     * inserted above it.
     */
    public enum BKRenderParams {
        kThinFace,                          //瘦脸
        kScaleChin,                         //收下巴
        kSmallFace,                         //小脸
        kCutFace,                           //削脸
        kBrightEye,                         //亮眼
        kForeHead,                          //额头
        kBoneRadius,                        //颧骨半径
        kBoneRang,                          //颧骨范围
        kBoneStrength,                      //颧骨强度
        kChinRadius,                        //下巴半径
        kChinRang,                          //下巴范围
        kChinStrength,                      //下巴长度
        kEyeLength,                         //眼距
        kEyeRadius,                         //眼睛半径
        kFaceRadius,                        //脸屏幕比例
        kFaceRang,                          //脸范围
        kFaceStrength,                      //脸强度
        kLeftBone,                          //张大左脸
        kLeftChin,                          //张大左下巴
        kLeftFace,                          //张大左脸
        kNose,                              //大小眼
        kRightBone,                         //张大右脸
        kRightChin,                         //张大右下巴
        kRightFace,                         //张大右脸
        kMiddleChinRang,                    //大嘴范围
        kMiddleChinStrength,                //大嘴强度
        kMiddleChinRadius,                  //大嘴半径
        kOpacity,                           //透明度
        kWhiteness2,                        //白皙
        kContrast,                          //对比度
        kHue,                               //色调
        kSaturation,                        //饱和度
        kBalance,                           //色彩
        kTemperature,                       //色温
        kThinBody,                          //瘦身
        kMakeupIntensity,                   //美妆 强度
        kMakeupShowLandmarks,               //美妆 显示关键点查看贴图是否对齐
        kLocalMouthShapeIntensity,          //口型
        kLocalEyeDistanceIntensity,         //眼睛间距
        kLocalEyeRotationIntensity,         //眼睛旋转
        kLocalThinNoseIntensity,            //瘦鼻
        kLocalElongateNoseIntensity,        //鼻梁拉长
        kLocalEnlargeEyesIntensity,         //眼睛大小
        kLocalEyebrowPositionIntensity,     //眉毛位置
        kLocalEyebrowThicknessIntensity,    //眉毛粗细
        kLocalEyebrowShapeIntensity,        //眉毛形状
        kLocalEyebrowRotationIntensity,     //眉毛旋转
        kLocalEyebrowExchangeIntensity,     //眉毛交换
        kLocalFaceWarpEnable,               //exaggeratedWarp启用开关
        kConventionalFilterStrength,        //滤镜强度
        kCommonFilterStrength,              //梦幻蓝紫滤镜强度
        kUsePureMeshFaceWarp,               //使用纯网格变型法exaggeratedWarp
        kSkinWhiteType,                     //美肤-美白算法
        kExaggeratedWarpActionsDataPath,    //统一变型彩蛋触发
        kCommonStickerTransform,            //通用贴图朝向
        kBigEyeType,                        //大眼类型
        kOthersFilterType,                  //特殊滤镜类型
        kSkinGrindType,                     //美肤-磨皮算法
        /**
         * Must stay last so its ordinal equals the number of keys above it. Add new keys before
         * it, never after it.
         */
        kBKRenderParamCount                 //key的数量,请勿扩展
    }
}
