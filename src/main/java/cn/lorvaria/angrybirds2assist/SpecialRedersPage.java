/*
 * An article list whose query parameter name comes from the "typename" extra rather than "type".
 */
package cn.lorvaria.angrybirds2assist;

/**
 * 专题列表：参数名取 "typename"
 */
public class SpecialRedersPage extends NewsRaidersPage {
	@Override
	protected String type() {
		return getIntent().getStringExtra("typename");
	}
}
