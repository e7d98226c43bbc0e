/*
 * An article list whose category id is read from the "sid" extra instead of "typeid".
 */
package cn.lorvaria.angrybirds2assist;

/**
 * 关卡列表：分类取 "sid"
 */
public class GuanKaPage extends NewsRaidersPage {
	@Override
	protected int typeid() {
		return getIntent().getIntExtra("sid", 0);
	}
}
