/*
 * Turns the article list into a search. start() shows the search bar and loads nothing until Go is
 * pressed with a non-empty keyword. Each search reloads the category address with the keyword
 * appended.
 */
package cn.lorvaria.angrybirds2assist;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorvaria.angrybirds2assist.util.ToastUtils;

/**
 * 搜索页：在本分类中按标题关键字查找文章
 */
public class SearchPage extends NewsRaidersPage {
	@Override
	protected void start() {
		((TextView) findViewById(R.id.title)).setText("搜索");
		findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
				if (keyword.length() == 0) {
					ToastUtils.show(SearchPage.this, "请输入关键字");
				} else {
					// Uri.encode escapes spaces and non-ASCII characters, so for example a space
					// is sent as %20.
					load(url + "&keyword=" + Uri.encode(keyword));
				}
			}
		});
	}
}
