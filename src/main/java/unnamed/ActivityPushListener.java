/*
 * Decodes pushed commands for the activity store and keeps the store, and the list view when it is
 * visible, in step with them. decode2 switches on the command. 0x0000 parses a JSON category list
 * with readCategories, then either stores it or merges it item by item into the stored list
 * through mergeActivity, sorting with sortCategories. 0x0001 removes items by id, 0x0002 sets the
 * default icon id, and 0x0003 marks the store for refresh. The store, fetched once in the
 * constructor, is the state all commands share.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPushListener extends BasePushHandler {

	/**
	 * Looked up once at construction and read or written by each handled command; if it were null,
	 * each command would fail inside decode2's catch.
	 */
	private ActivityStore activityStore;
	public ActivityPushListener(byte handlerType) {
		super(handlerType);
		activityStore = (ActivityStore)ServiceManager.getInstance().getService((byte) 2);
	}
	@Override
	public void init(){
		
	}
	@Override
	public byte[] encode(short cmd) {
		// No command has an encoded payload; null is returned for every cmd.
		return null;
	}

	@Override
	public void decode2(short cmd, byte[] content) {
		 // Each case reads only its own fields from this stream, so any trailing bytes in the
		 // payload are ignored.
		 ByteArrayInputStream bais = new ByteArrayInputStream(content); 
		 DataInputStream dis = new DataInputStream(bais);
		 try
		 {
			 switch (cmd) {
			 case 0x0000:
			 {
				 // 活动列表
				 List cats = readCategories(dis);
				 // With no stored list, the parsed list is sorted and stored as it is. Otherwise
				 // each incoming item is merged into the stored list, which is then sorted, stored
				 // and pushed to the view.
				 List activityCats = activityStore.getCategories();
				 if(activityCats != null){
					 // 如果已经存在了 就把两个列表 合并
					 if(cats.size() > 0){
						 for(int index = 0; index < cats.size(); index++){
							 CategoryItem cmpCat = (CategoryItem)cats.get(index);
							 if(cmpCat.getId() == 0){// 活动type 0
								 List activities = cmpCat.getActivities();
								 if(activities != null && activities.size() != 0){
									 for(int ii=0; ii<activities.size(); ii++){
										 ActivityItem act = (ActivityItem)activities.get(ii);
										 // Merging one item at a time makes an item whose id
										 // already exists replace the stored one instead of being
										 // added twice.
										 mergeActivity(cmpCat,activityCats,act.getId(),act,null);
									 }
								 }
							 }
							 if(cmpCat.getId() == 1){// 资源type 1
								 List resources = cmpCat.getResources();
								 if(resources != null && resources.size() != 0){
									 for(int ii=0; ii<resources.size(); ii++){
										 ResourceItem res = (ResourceItem)resources.get(ii);
										 mergeActivity(cmpCat,activityCats,res.getId(),null,res);
									 }
								 }
							 }
						 }
					 }
					 List sortedCategories = sortCategories(activityCats);
					 activityStore.setCategories(sortedCategories);
					 ActivityListView view = activityStore.getActivityListView();
					 if(view != null && view.isVisible())
					 {
						 view.refreshCategories(sortedCategories);
					 }
				 }else{
					 List sortedCategories = sortCategories(cats);
					 activityStore.setCategories(sortedCategories);
				 }
		
					
				 break;
			 }
			 case 0x0001:
			 {
				 // 删除活动
				 int id = dis.readInt();
				 List activityCats = activityStore.getCategories();
				 if(activityCats != null){
					 for(int index = 0; index < activityCats.size(); index++){
						 byte type = ((CategoryItem)activityCats.get(index)).getId();
						 if(type == 0){// 活动type 0
							 List activities = ((CategoryItem)activityCats.get(index)).getActivities();
							 if(activities != null){
								for(int ii=0; ii<activities.size(); ii++){
									 ActivityItem act = (ActivityItem)activities.get(ii);
									 if(act.getId() == id){
										 activities.remove(ii);
									 }
								 }
							 }
						 }
						 if(type == 1){ // 资源type 1
							 List resources = ((CategoryItem)activityCats.get(index)).getResources();
							 if(resources != null){
								for(int ii=0; ii<resources.size(); ii++){
									ResourceItem res = (ResourceItem)resources.get(ii);
									 if(res.getId() == id){
										 resources.remove(ii);
									 }
								 }
							 }
							
						 }
					 }
					 // The stored lists are edited in place; setting them back and refreshing a
					 // visible view publishes the removal. If nothing is stored, this command
					 // changes nothing.
					 activityStore.setCategories(activityCats);
					 ActivityListView view = activityStore.getActivityListView();
					 if(view != null && view.isVisible())
					 {
						 view.refreshCategories(activityCats);
					 }
				 }

				 break;
			 }
			 case 0x0002:
			 {
				// 设置默认资源图标
				 short iconId = dis.readShort();
				 activityStore.setDefaultIconId(iconId);
				 break;
			 }
			 case 0x0003:
			 {
				// 全部重新请求
				 activityStore.setNeedRefresh(true);
				 
				 break;
			 }
			    
			 }
		 }catch (Exception e) {
		    	Logger.log("--- ActivityPushListener  decode2()...解码异常" + e.toString());
		    } finally {
		          if (dis != null) {
		        	  try {
						dis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
		          }
		          if (bais != null) {
		        	  try {
						bais.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
		          }
		        
		    }
		
	}
	
	/**
	 * Returns the first category whose id matches, or null for a null list or no match.
	 */
	private CategoryItem findCategory(List cats, byte id){
		if(cats != null){
			for(int i=0; i<cats.size();i++){
				CategoryItem cat = (CategoryItem)cats.get(i);
				if(cat.getId() == id){
					return cat;
				}
			}
		}
		return null;
	}
	/**
	 * Sorts each category's activity and resource lists in place by natural ordering and returns
	 * the same list object.
	 */
	private List sortCategories(List categories){
		for(int index = 0; index < categories.size(); index++){
			CategoryItem cat = (CategoryItem)categories.get(index);
			List activities = cat.getActivities();
			if(activities != null){
				Collections.sort(activities);
			}
			List resources = cat.getResources();
			if(resources != null){
				Collections.sort(resources);
			}
		}
		return categories;
	}
	/**
	 * Binary layout: an int count of class name and value string pairs, then an int count of
	 * spans, each read as text then class name. A count of 0 gives an empty map or list.
	 */
	public static RichText readRichText(DataInputStream dis) throws IOException{
		RichText richText = new RichText();
		Map classMap = new HashMap();
		int classSize = dis.readInt();
		for(int i = 0; i < classSize; i ++){
			String key = StreamUtils.readString(dis);
			String value = StreamUtils.readString(dis);
			classMap.put(key, value);
		}
		richText.setClassMap(classMap);
		
		int spansSize = dis.readInt();
		List spans = new ArrayList();
		for(int i = 0; i < spansSize; i ++){
			RichTextSpan span = new RichTextSpan();
			span.setText(StreamUtils.readString(dis));
			span.setClassName(StreamUtils.readString(dis));
			spans.add(span);
		}
		richText.setSpans(spans);
		return richText;
	}
	/**
	 * Reads the item's "richText" object. Entries in "class" map name to attributes, and entries
	 * in "content" become spans. A missing array leaves that map or list unset, and missing string
	 * fields become empty strings through optString.
	 */
	public static RichText parseRichText(JSONObject activity){
		JSONObject json = activity.optJSONObject("richText");
		RichText richText = new RichText();
		Map classMap = new HashMap();
		JSONArray classArr = json.optJSONArray("class");
		if(classArr!=null){
			for(int i=0; i<classArr.length(); i++){
				JSONObject classObj = (JSONObject)classArr.opt(i);
				classMap.put(classObj.optString("name"), classObj.optString("attributes"));
			}
			richText.setClassMap(classMap);
		}

		List spans = new ArrayList();
		JSONArray contentArr = json.optJSONArray("content");
		if(contentArr!=null){
			for(int i=0; i<contentArr.length(); i++){
				JSONObject contentObj = (JSONObject)contentArr.opt(i);
				RichTextSpan span = new RichTextSpan();
				span.setText(contentObj.optString("text"));
				span.setClassName(contentObj.optString("class"));
				spans.add(span);
			}
			richText.setSpans(spans);
		}
		return richText;
	}
	/**
	 * For activities, every stored activity with the same id is replaced and keeps the stored icon
	 * id. For resources, every match is replaced and keeps the stored overlying ids. With no match
	 * the item is appended. If no stored category of that type has a list, the whole incoming
	 * category is appended. Example: stored activity 7 with icon 12, then incoming 7 with icon 3,
	 * gives incoming 7 with icon 12.
	 */
	private void mergeActivity(CategoryItem catItem, List cats, int activityId, ActivityItem activityObj, ResourceItem resObj){
		boolean hasActivity = false;
		boolean hasResource = false;
		for(int index=0; index<cats.size(); index++){
			CategoryItem cat = (CategoryItem)cats.get(index);
			List activities = cat.getActivities();
			List resources = cat.getResources();
			if(cat.getId() == 0 && catItem.getId() == 0){
				if(activities != null){
						boolean hasChanged = false;
						for(int ii=0; ii<activities.size(); ii++){
							ActivityItem existingAct = (ActivityItem)activities.get(ii);
							if(existingAct.getId() == activityId){
								activityObj.setIconId(existingAct.getIconId());
								activities.set(ii,activityObj);
							    hasChanged = true;
							}
						}
						if(!hasChanged){
							activities.add(activityObj);
						}
					hasActivity = true;
				}
			}
			if(cat.getId() == 1 && catItem.getId() == 1){
				if(resources != null){
						boolean hasChanged = false;
						for(int ii=0; ii<resources.size(); ii++){
							ResourceItem existingRes = (ResourceItem)resources.get(ii);
							if(existingRes.getId() == activityId){
								resObj.setOverlyingResourceIds(existingRes.getOverlyingResourceIds());
								resources.set(ii,resObj);
							    hasChanged = true;
							}
						}
						if(!hasChanged){
							resources.add(resObj);
						}
					hasResource = true;
				}
			}
		}
		if(catItem.getId() == 0 && !hasActivity){
			cats.add(catItem);
		}
		if(catItem.getId() == 1 && !hasResource){
			cats.add(catItem);
		}
	}

	/**
	 * Parses one string from the stream as a JSON object. Each category takes layoutId cast to
	 * byte as its id, so 257 becomes 1. Each "activities" entry is attached by categoryId: 0
	 * builds an ActivityItem, 1 builds a ResourceItem, and other values are skipped. All
	 * activities share one list, as do all resources.
	 */
	private List readCategories(DataInputStream input) throws JSONException{
		List categories = new ArrayList();
		String catsString = StreamUtils.readString(input);
		JSONObject json = new JSONObject(catsString);
		JSONArray catsArr = json.optJSONArray("category");
		if(catsArr!=null){
			for(int i=0; i<catsArr.length(); i++){
				JSONObject catJson = (JSONObject)catsArr.opt(i);
				CategoryItem cat = new CategoryItem();
				cat.setName(catJson.optString("name"));
				cat.setId((byte)catJson.optInt("layoutId"));
				categories.add(cat);
			}
		}
		// 遍历所有活动 加入列表
		JSONArray dataArr = json.optJSONArray("activities");
		List activities = new ArrayList();
		List resources = new ArrayList();
		if(dataArr!=null){
			for(int i=0; i<dataArr.length(); i++){
				JSONObject dataJson = (JSONObject)dataArr.opt(i);
				byte categoryId = (byte)dataJson.optInt("categoryId");
				CategoryItem cat = findCategory(categories,categoryId);
				
				if(categoryId == 0){
					// requireNonNull throws when no category has this id, which ends decoding in
					// decode2's catch.
					ActivityItem act = new ActivityItem(Objects.requireNonNull(cat));
					act.setId(dataJson.optInt("id"));
					act.setTime(dataJson.optString("time"));
					act.setTitle(dataJson.optString("title"));
					act.setIconId((short)dataJson.optInt("iconId"));
					act.setIntroduction(dataJson.optString("introduction"));
					act.setDisplayPriority(dataJson.optInt("displayPriority"));
					act.setRichText(parseRichText(dataJson));
					activities.add(act);
					cat.setActivities(activities);
				}

				if(categoryId == 1){
					ResourceItem res = new ResourceItem(Objects.requireNonNull(cat));
					res.setId(dataJson.optInt("id"));
					res.setIconId((short)dataJson.optInt("iconId"));
					JSONArray overlyingArr = dataJson.optJSONArray("overlyingResourceId");
					short[] overlyingResourceIds = null;
					if(overlyingArr != null){
						overlyingResourceIds = new short[overlyingArr.length()];
						for(int i1 = 0; i1 < overlyingResourceIds.length; i1 ++){
							// Each id is cast to short; a missing array leaves the ids null.
							overlyingResourceIds[i1] = (short)overlyingArr.optInt(i1);
						}
					}
					res.setOverlyingResourceIds(overlyingResourceIds);
					res.setTopText(dataJson.optString("topText"));
					res.setDisplayPriority(dataJson.optInt("displayPriority"));
					res.setRichText(parseRichText(dataJson));
					resources.add(res);
					cat.setResources(resources);
				}
			}
		}
		return categories;
	}
}
