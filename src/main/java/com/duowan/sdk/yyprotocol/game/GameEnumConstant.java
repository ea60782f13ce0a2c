/*
 * Groups enums whose constants each carry a fixed int code; CardType instead carries an id, a
 * price and a long duration. Only GameItemType exposes its code through getCode. The other enums
 * keep theirs in a private field without a getter.
 */
package com.duowan.sdk.yyprotocol.game;

public final class GameEnumConstant {

	public enum GamePayType{
		USE_YB(1),//强制使用YB支付		
		USE_FREEITEM(3),//优先使用免费道具支付
		USE_WHITEBEAN(5),
		USE_GREENBEAN(9),
		USE_DEFAULT(15);
		
		/**
		 * The initial 1 is replaced by every constant's constructor argument.
		 */
		private int value = 1;
		private GamePayType(int value){
			this.value = value;
		}
	}
	
	
	public enum GamePayRespCode{
		/**
		 * The codes run from -1 to 9 without gaps, matching declaration order.
		 */
		Invalid(-1),
		OK(0),//支付成功
		Comfirm(1),//需要确认支付
		Fail(2),//支付失败
		NotEnoughMoney(3),//余额不足
		NotInLevel(4),//未到达指定等级
		NotAllow(5),//不允许
		Close(6),//取消支付
		PayInfoReturn(7),//订单金额返回
		InvalidType(8),//该道具不存在
		OverLimit(9);//超过购买限制
		
		/**
		 * The -1 default is replaced by each constant's constructor argument.
		 */
		private int code = -1;
	    private GamePayRespCode(int code){
	    	this.code = code;
	    }
	}
	
	//游戏返回码
	public enum GameResponseCode {
		
		/**
		 * Invalid takes -1, below the contiguous 0 to 32 range used by the following constants.
		 */
		Invalid(-1), 
		OK(0), // 正常
		PermissionDenied(1), // 没有权限 
		NoResource(2), // 资源没有配置
		Exist(3), // 已存在
		NotFound(4), // 未发现资源
		Maintain(5),// 游戏维护中
		InvalidSessionID(6), // 无效的sessionID
		NoRoom(7), // 分配房间失败
		SessionNotFound(8),
		PresenterBan(9),
		ChannelBan(10),
		ParamErr(11), //参数不合法
		NotEnoughMoney(12),        // 余额不足
		SystemErr(13),        // 系统错误
		BetClose(14),        // 封注时间
		BetAmountNoEnough(15),
		BetBought(16),        // 已下注，不允许再下注
		OnlyOnce(17),
		NotEnoughWhiteBean(18),
		/* 宝箱 */
		TreasureAlreadyExists(19),
		DepositIsZero(20),
		DepositSystemErr(21),
		GambleMaintenance(22),
		PropsMaintenance(23),

		/* 广播 */
		SpeakerBanLimit(24), // 小喇叭申请频率超过限制

		/* 禁播 */
		SpeakerWasBanned(25),// 禁播中
		
		MyBannedUser(26),
		/* 限时任务 */
		NoTask(27), //任务未开放
		TaskTakeFailed(28), //任务领取未完成
		
		/* 基金夺宝 */
		JackpotNotFound(29), //基金未找到
		JackpotNoUserBuy(30),
		JackpotMaxNum(31),
		PresenterUidInvalid(32),
		/**
		 * Unknown takes 65535, far above the contiguous range, so code values are not dense
		 * indexes.
		 */
		Unknown(65535);

		private int code = -1;

		private GameResponseCode(int code) {
			this.code = code;
		}
	}
	
	public enum GameItemType {
		Invalid(-1), // 无效的道具
		Speaker(1), // 小喇叭
		BaQi(2), // 霸气
		Kengdie(3), // 坑爹
		Meng(4), // 萌
		FreeBaQi(5), // 免费的霸气
		FreeKengdie(6), // 免费的坑爹
		FreeMeng(7), // 免费的萌
		WhiteBean(8),
		GreenBean(9), // 绿豆
		EnergyStick(10),
		DiaoBao(11),//投票道具
		/* 宝箱 */
		Treasure(12), // 宝箱
		BlueHeart(13), // 蓝心
		V12Speaker(14),
		V520Speaker(15),
		BannedSpeaker(16), // 禁播卡
		BindingGreenBean(17),
		MoBai(18),//膜拜道具
		FreeMoBai(19),//免费膜拜道具
		BlueBottle(20),
		TeaEgg(21),//茶叶蛋
		RedEnvelope(10001),//红包
		SanBaTicket(10002),//三八抽奖券
		GoddessTicket(10003),//女神大赛的公仔券
		GoldMine(10004),//黄金矿场门票
		Vindicate(10005),//平反
		NormalDumplings(10006),/*普通的粽子*/
		CrystalDumplings(10007),/*水晶的粽子*/
		BigDreamTicket(10008),//大乐透挖矿券
		SmallDreamTicket(10009),//小乐透挖矿券
		
        /**
         * Ordinal order differs from code order here: RefuelTicket (20007) is declared after
         * DreamTicket (20034), so sort by getCode rather than by ordinal.
         */
        ActivePropsIDBounds(20000),
        /*小果粒*/
		SmallApple(20012),
		SixSixSix(20013),
		Digger(20020),
		DreamTicket(20034),//大乐透小乐透
		RefuelTicket(20007),
		TestSmallApple(20024),
		TestSixSixSix(20026),							
		TestDigger(20033)
 
        ;
		
		/**
		 * Every declared code is distinct, so a code identifies at most one constant.
		 */
		private int code = -1;

		GameItemType(int code) {
			this.code = code;
		}

		/**
		 * Returns the wire code; turning a code back into a constant means scanning values() and
		 * comparing getCode.
		 */
		public int getCode() {
			return this.code;
		}
	};
	
	public enum TieBaCanRecharge {
		Invalid(-1), 
		kCan(1),
		/**
		 * kCan is 1 and kCannot is 0, so declaration order does not match code order.
		 */
		kCannot(0);
		
		private int code = 0;
		
		private TieBaCanRecharge(int code) {
			this.code = code;
		}
	}
	
	public enum TieBaRechargeRespCode {
		Invalid(-1),
		kRechargeOK(0),
		kRechargeFailed(1), 
		/**
		 * The codes run from -1 to 2 in declaration order.
		 */
		kRechargeDuplicate(2);
		
		private int code = 0;
		private TieBaRechargeRespCode(int code) {
			this.code = code;
		}
	}
	
	public enum CardType {
		/**
		 * Each constant passes id, price and duration in that order; ids 3 to 5 and prices 50, 100
		 * and 200 rise with each stage.
		 */
		First_State(3, 50, 180000),
		Second_State(4, 100, 570000),
		Third_State(5, 200, 1110000);
		private int id = 0;
		private int price = 0;
		/**
		 * The duration is held as a long, though every declared value also fits in an int.
		 */
		private long duration = 0;
		private CardType(int id, int price, long duration) {
			this.id = id;
			this.price = price;
			this.duration = duration;
		}
	}
}
