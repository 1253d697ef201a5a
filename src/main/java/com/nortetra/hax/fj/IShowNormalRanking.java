package com.nortetra.hax.fj;

import com.nortetra.pojo.UserGamePoint;

import java.util.List;

/**
 * 正常排行榜显示接口
 */
public interface IShowNormalRanking
{
	/**
	 * 执行排行榜接口
	 * countryName = -1 服务器异常
	 * countryName ==  说明是国服排行
	 * countryName !=  具体说明是那个区服排行榜
	 */
	public void doRanking(String countryName, 
			List<UserGamePoint> areaRanking,String areaRankingPlace, UserGamePoint areaRankingPlayer,
			List<UserGamePoint> countryRanking,String countryRankingPlace, UserGamePoint countryRankingPlayer);
}
