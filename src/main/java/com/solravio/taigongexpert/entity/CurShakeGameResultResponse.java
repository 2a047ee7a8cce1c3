package com.solravio.taigongexpert.entity;

/**
 * 向服务请求当前摇一摇游戏的结果
 */
public class CurShakeGameResultResponse extends BaiKeBaseResponse<ShakeGameResultResponse.ResultBean> {

}
