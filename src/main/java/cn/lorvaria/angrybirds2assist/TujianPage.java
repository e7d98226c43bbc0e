package cn.lorvaria.angrybirds2assist;

/**
 * 图鉴列表：与关卡列表一样分类取 "sid"
 */
public class TujianPage extends GuanKaPage {
}
