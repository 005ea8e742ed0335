/*
 * Two-page screen, page 0 a QuestionsFragment and page 1 an AnswerFragment, with tab labels that
 * switch pages and an indicator view under the active tab. Tapping a tab sets the pager's page,
 * and the page-change listener hides both indicators and then shows the one for the new page. The
 * presenter reports a UserQuestion through handleAnswerQuestion, which turns on one of two unread
 * marks. Tapping a tab hides one of those marks again.
 */
package com.ralnelio.xfly.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.MyAQActivityContract;
import com.ralnelio.xfly.presenter.MyAQActivityPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerQuestionActivity extends QBaseActivity implements View.OnClickListener, MyAQActivityContract.View, TitleView.OnBaseTitleClick {
  private MyAQActivityContract.Presenter mPresenter;
  private TextView answer, question;
  private ViewPager answer_question_viewpage;
  private List<Fragment> fragmentList = new ArrayList<>();
  private MyAQFragmentAdapter fragmentAdapter;
  private View vp_question_bg, vp_answer_bg;
  private ImageView ivReadAnswer, ivReadReply;
  @BindView(R.id.titleView)
  TitleView titleView;


  @Override
  protected int getLayoutViewID() {
    return R.layout.activity_my_answer;
  }

  @Override
  protected void loadView() {
    new MyAQActivityPresenter(this);
    // initView has to come first, because initDate and setListener both use the views it looks up.
    initView();
    initDate();
    setListener();
  }

  private void setListener() {
    answer_question_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Both indicators are hidden first, so after page 0 or 1 is selected exactly one is
        // visible.
        resetTextView();
        switch (i) {
          case 0:
            vp_question_bg.setVisibility(View.VISIBLE);
            break;
          case 1:
            vp_answer_bg.setVisibility(View.VISIBLE);
            break;
          default:
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  private void resetTextView() {
    vp_answer_bg.setVisibility(View.GONE);

    vp_question_bg.setVisibility(View.GONE);

  }

  private void initDate() {
    fragmentList.add(new QuestionsFragment());
    fragmentList.add(new AnswerFragment());
    fragmentAdapter = new MyAQFragmentAdapter(getSupportFragmentManager(), fragmentList);
    answer_question_viewpage.setAdapter(fragmentAdapter);
    answer_question_viewpage.setCurrentItem(0);
    // ViewPager raises any limit below 1 to its default of 1, so with two pages the second page is
    // still kept alive.
    answer_question_viewpage.setOffscreenPageLimit(0);
    // The listener is attached only after this method, so setCurrentItem(0) does not reach
    // onPageSelected, and the first indicator is shown here by hand.
    vp_question_bg.setVisibility(View.VISIBLE);
  }

  private void initView() {
    // Only titleView is bound by ButterKnife; every other view is looked up here.
    answer = (TextView) findViewById(R.id.answer);
    question = (TextView) findViewById(R.id.question);
    answer_question_viewpage = (ViewPager) findViewById(R.id.answer_question_viewpage);
    vp_question_bg = findViewById(R.id.vp_question_bg);
    vp_answer_bg = findViewById(R.id.vp_answer_bg);
    ivReadAnswer = findViewById(R.id.ivRead_answer);
    ivReadReply = findViewById(R.id.ivRead_reply);
    titleView.setOnBaseTitleClick(this);
    answer.setOnClickListener(this);
    question.setOnClickListener(this);

  }

  @Override
  protected void loadData() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_left:
        finish();
        break;
      case R.id.question:
        // Changing the page fires onPageSelected, which moves the indicator; this branch only
        // clears the mark.
        answer_question_viewpage.setCurrentItem(0);
        ivReadAnswer.setVisibility(View.GONE);
        break;
      case R.id.answer:
        answer_question_viewpage.setCurrentItem(1);
        ivReadReply.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void completeRefresh() {

  }

  @Override
  public void handleAnswerQuestion(UIData uiData) {
    UserQuestion data = (UserQuestion) uiData.getData();
    // The two checks are complementary: a non-empty reply question id shows ivReadAnswer, and an
    // empty or null one shows ivReadReply.
    if (!TextUtils.isEmpty(data.getReplyQuestionId())) {
      ivReadAnswer.setVisibility(View.VISIBLE);
    }
    if (TextUtils.isEmpty(data.getReplyQuestionId())) {
      ivReadReply.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showError(int errCode) {

  }

  @Override
  public void setPresenter(MyAQActivityContract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  /**
   * Pages come straight from the list it is given, so the page count is the list size, two here.
   */
  public class MyAQFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public MyAQFragmentAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
      super(fm);
      this.mFragmentList = mFragmentList;
    }

    @Override
    public Fragment getItem(int i) {
      return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }
  }
}
