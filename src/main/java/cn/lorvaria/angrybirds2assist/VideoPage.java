package cn.lorvaria.angrybirds2assist;

/**
 * 视频列表：分类取 "typeid"
 */
public class VideoPage extends NewsRaidersPage {
}
