/*
 * Builds the preset action rows for four layouts (a full keyboard, a numeric keypad, an arrow and
 * remote panel, and a media panel), each returned as a new list of AcBean objects. Every method
 * stamps all its rows with a single currentTimeMillis reading and numbers them with a running
 * position from 0. Ids come from separate blocks (1001–1089, 2001–2018, 4001–4023 plus 4099,
 * 5001–5013), so PresetSeeder.reloadPresets can concatenate the four lists into one table without
 * id clashes. Labels from ResourceUtils.getString2 are looked up on each call rather than stored.
 */
package app.hid.preset;

import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.AcBean;

import java.util.ArrayList;
import java.util.List;

import app.device.ResourceUtils;

/**
 * Holds only static factory methods and no state, and each call returns a fresh ArrayList that
 * callers may add to or reorder.
 */
public class AcPresets {

    /**
     * Returns 77 rows in keyboard row order: function row, digit row, letter rows, modifier row,
     * then arrows. The sixth argument runs 0 to 76 without gaps even where ids skip, so position
     * and id are not interchangeable: Caps Lock is id 1043 at 42, but A is 1044 and S is 1046 at
     * positions 43 and 44.
     */
    public static List<AcBean> keyboardKeys(){
        List<AcBean> acs = new ArrayList<>();
        // Read once so every row in the list carries the same timestamp, where reading per row
        // could give rows of one batch different times.
        long current_time = System.currentTimeMillis();
        // Argument pattern shared by every row: the same number twice, a kind flag (1 here), the
        // code as a string, the label, the position, then the timestamp.
        acs.add(new AcBean(1001L,1001L,1 ,"41","Esc",0,current_time));
        acs.add(new AcBean(1002L,1002L,1 ,"58","F1",1,current_time));
        acs.add(new AcBean(1003L,1003L,1 ,"59","F2",2,current_time));
        acs.add(new AcBean(1004L,1004L,1 ,"60","F3",3,current_time));
        acs.add(new AcBean(1005L,1005L,1 ,"61","F4",4,current_time));
        acs.add(new AcBean(1006L,1006L,1 ,"62","F5",5,current_time));
        acs.add(new AcBean(1007L,1007L,1 ,"63","F6",6,current_time));
        acs.add(new AcBean(1008L,1008L,1 ,"64","F7",7,current_time));
        acs.add(new AcBean(1009L,1009L,1 ,"65","F8",8,current_time));
        acs.add(new AcBean(1010L,1010L,1 ,"66","F9",9,current_time));
        acs.add(new AcBean(1011L,1011L,1 ,"67","F10",10,current_time));
        acs.add(new AcBean(1012L,1012L,1 ,"68","F11",11,current_time));
        acs.add(new AcBean(1013L,1013L,1 ,"69","F12",12,current_time));
        acs.add(new AcBean(1014L,1014L,1 ,"76","Del",13,current_time));

        acs.add(new AcBean(1015L,1015L,1 ,"53","~`",14,current_time));
        acs.add(new AcBean(1016L,1016L,1 ,"30","1!",15,current_time));
        acs.add(new AcBean(1017L,1017L,1 ,"31","2@",16,current_time));
        acs.add(new AcBean(1018L,1018L,1 ,"32","3#",17,current_time));
        acs.add(new AcBean(1019L,1019L,1 ,"33","4$",18,current_time));
        acs.add(new AcBean(1020L,1020L,1 ,"34","5%",19,current_time));
        acs.add(new AcBean(1021L,1021L,1 ,"35","6^",20,current_time));
        acs.add(new AcBean(1022L,1022L,1 ,"36","7&",21,current_time));
        acs.add(new AcBean(1023L,1023L,1 ,"37","8*",22,current_time));
        acs.add(new AcBean(1024L,1024L,1 ,"38","9(",23,current_time));
        acs.add(new AcBean(1025L,1025L,1 ,"39","0)",24,current_time));
        acs.add(new AcBean(1026L,1026L,1 ,"45","-_",25,current_time));
        acs.add(new AcBean(1027L,1027L,1 ,"46","=+",26,current_time));
        acs.add(new AcBean(1028L,1028L,1 ,"42","Backspace",27,current_time));

        acs.add(new AcBean(1029L,1029L,1 ,"43","tab",28,current_time));
        acs.add(new AcBean(1030L,1030L,1 ,"20","Q",29,current_time));
        acs.add(new AcBean(1031L,1031L,1 ,"26","W",30,current_time));
        acs.add(new AcBean(1032L,1032L,1 ,"8","E",31,current_time));
        acs.add(new AcBean(1033L,1033L,1 ,"21","R",32,current_time));
        acs.add(new AcBean(1034L,1034L,1 ,"23","T",33,current_time));
        acs.add(new AcBean(1035L,1035L,1 ,"28","Y",34,current_time));
        acs.add(new AcBean(1036L,1036L,1 ,"24","U",35,current_time));
        acs.add(new AcBean(1037L,1037L,1 ,"12","I",36,current_time));
        acs.add(new AcBean(1038L,1038L,1 ,"18","O",37,current_time));
        acs.add(new AcBean(1039L,1039L,1 ,"19","P",38,current_time));
        acs.add(new AcBean(1040L,1040L,1 ,"47","[{",39,current_time));
        acs.add(new AcBean(1041L,1041L,1 ,"48","]}",40,current_time));
        acs.add(new AcBean(1042L,1042L,1 ,"49","\\|",41,current_time));

        acs.add(new AcBean(1043L,1043L,1 ,"57","Caps Lock",42,current_time));
        acs.add(new AcBean(1044L,1044L,1 ,"4","A",43,current_time));
        acs.add(new AcBean(1046L,1046L,1 ,"22","S",44,current_time));
        acs.add(new AcBean(1047L,1047L,1 ,"7","D",45,current_time));
        acs.add(new AcBean(1048L,1048L,1 ,"9","F",46,current_time));
        acs.add(new AcBean(1049L,1049L,1 ,"10","G",47,current_time));
        acs.add(new AcBean(1050L,1050L,1 ,"11","H",48,current_time));
        acs.add(new AcBean(1051L,1051L,1 ,"13","J",49,current_time));
        acs.add(new AcBean(1052L,1052L,1 ,"14","K",50,current_time));
        acs.add(new AcBean(1053L,1053L,1 ,"15","L",51,current_time));
        acs.add(new AcBean(1054L,1054L,1 ,"51",";:",52,current_time));
        acs.add(new AcBean(1055L,1055L,1 ,"52","'",53,current_time));

        acs.add(new AcBean(1056L,1056L,1 ,"40","Enter",54,current_time));
        // Modifier rows use codes in the 1000s (1001, 1002, 1004, 1008, 1016, 1032, 1064) instead
        // of the one- and two-digit codes of ordinary keys. The labels Shift, Ctrl and Alt each
        // appear twice with different codes, so a label does not identify a row.
        acs.add(new AcBean(1057L,1057L,1 ,"1002","Shift",55,current_time));
        acs.add(new AcBean(1058L,1058L,1 ,"29","Z",56,current_time));
        acs.add(new AcBean(1059L,1059L,1 ,"27","X",57,current_time));
        acs.add(new AcBean(1060L,1060L,1 ,"6","C",58,current_time));
        acs.add(new AcBean(1061L,1061L,1 ,"25","V",59,current_time));
        acs.add(new AcBean(1062L,1062L,1 ,"5","B",60,current_time));
        acs.add(new AcBean(1063L,1063L,1 ,"17","N",61,current_time));
        acs.add(new AcBean(1064L,1064L,1 ,"16","M",62,current_time));
        acs.add(new AcBean(1065L,1065L,1 ,"54",",<",63,current_time));
        acs.add(new AcBean(1066L,1066L,1 ,"55",".>",64,current_time));
        acs.add(new AcBean(1067L,1067L,1 ,"56","/?",65,current_time));
        acs.add(new AcBean(1068L,1068L,1 ,"1032","Shift",66,current_time));

        // Ids jump from 1068 to 1079 and skip 1080, while positions continue 66, 67, 68.
        acs.add(new AcBean(1079L,1079L,1 ,"1001","Ctrl",67,current_time));
        acs.add(new AcBean(1081L,1081L,1 ,"1008","Win",68,current_time));
        acs.add(new AcBean(1082L,1082L,1 ,"1004","Alt",69,current_time));
        acs.add(new AcBean(1083L,1083L,1 ,"44","Space",70,current_time));
        acs.add(new AcBean(1084L,1084L,1 ,"1064","Alt",71,current_time));
        acs.add(new AcBean(1085L,1085L,1 ,"1016","Ctrl",72,current_time));

        // Arrow codes here (80 left, 79 right, 82 up, 81 down) are the same as those on the
        // RightArrow, LeftArrow, DownArrow and UpArrow rows of arrowKeys, so both layouts use the
        // same code for the same direction.
        acs.add(new AcBean(1086L,1086L,1 ,"80","←",73,current_time));
        acs.add(new AcBean(1087L,1087L,1 ,"79","→",74,current_time));
        acs.add(new AcBean(1088L,1088L,1 ,"82","↑",75,current_time));
        acs.add(new AcBean(1089L,1089L,1 ,"81","↓",76,current_time));

        return  acs;
    }

    /**
     * Returns 17 keypad rows at positions 0 to 16, with codes 83 to 99 in ascending order. Id 2010
     * is skipped, so 4/← is id 2011 at position 9.
     */
    public static List<AcBean> numpadKeys(){
        List<AcBean> acs = new ArrayList<>();
        long current_time = System.currentTimeMillis();
        acs.add(new AcBean(2001L,2001L,1 ,"83","Num Lock",0,current_time));
        acs.add(new AcBean(2002L,2002L,1 ,"84","/",1,current_time));
        acs.add(new AcBean(2003L,2003L,1 ,"85","*",2,current_time));
        acs.add(new AcBean(2004L,2004L,1 ,"86","-",3,current_time));
        acs.add(new AcBean(2005L,2005L,1 ,"87","+",4,current_time));
        acs.add(new AcBean(2006L,2006L,1 ,"88","ENTER",5,current_time));

        acs.add(new AcBean(2007L,2007L,1 ,"89","1/End",6,current_time));
        acs.add(new AcBean(2008L,2008L,1 ,"90","2/↓",7,current_time));
        acs.add(new AcBean(2009L,2009L,1 ,"91","3/PageDn",8,current_time));
        acs.add(new AcBean(2011L,2011L,1 ,"92","4/←",9,current_time));

        acs.add(new AcBean(2012L,2012L,1 ,"93","5",10,current_time));

        acs.add(new AcBean(2013L,2013L,1 ,"94","6/→",11,current_time));
        acs.add(new AcBean(2014L,2014L,1 ,"95","7/home",12,current_time));
        acs.add(new AcBean(2015L,2015L,1 ,"96","8/↑",13,current_time));
        acs.add(new AcBean(2016L,2016L,1 ,"97","9/PageUp",14,current_time));

        acs.add(new AcBean(2017L,2017L,1 ,"98","0/Insert",15,current_time));
        acs.add(new AcBean(2018L,2018L,1 ,"99","./Delete",16,current_time));

        return acs;
    }

    /**
     * Mixes plain keys of kind 1 with rows of kind 2, whose codes are in the 2000s and whose
     * labels come from string resources. Positions run 0 to 23.
     */
    public static List<AcBean> arrowKeys(){
        List<AcBean> acs = new ArrayList<>();
        long current_time = System.currentTimeMillis();
        acs.add(new AcBean(4001L,4001L,1 ,"79","RightArrow",0,current_time));
        acs.add(new AcBean(4002L,4002L,1 ,"80","LeftArrow",1,current_time));
        acs.add(new AcBean(4003L,4003L,1 ,"81","DownArrow",2,current_time));
        acs.add(new AcBean(4004L,4004L,1 ,"82","UpArrow",3,current_time));
        acs.add(new AcBean(4005L,4005L,1 ,"40","Enter",4,current_time));
        acs.add(new AcBean(4006L,4006L,2 ,"2016", ResourceUtils.getString2(R.string.yinliangjia),5,current_time));
        acs.add(new AcBean(4007L,4007L,2,"2032",ResourceUtils.getString2(R.string.yinliangjian),6,current_time));
        acs.add(new AcBean(4008L,4008L,2,"2008",ResourceUtils.getString2(R.string.jingyin),7,current_time));

        // The code string can hold more than one value joined by '&'. This row, id 4099, sits at
        // position 8 between 4008 and 4009, so list order follows position rather than id.
        acs.add(new AcBean(4099L,4099L,1 ,"1128&42","back",8,current_time));

        acs.add(new AcBean(4009L,4009L,2,"2064",ResourceUtils.getString2(R.string.liangdujia),9,current_time));
        acs.add(new AcBean(4010L,4010L,2,"2128",ResourceUtils.getString2(R.string.liangdujian),10,current_time));
        acs.add(new AcBean(4011L,4011L,2,"2004",ResourceUtils.getString2(R.string.zantingbofang),11,current_time));
        acs.add(new AcBean(4012L,4012L,2,"2001",ResourceUtils.getString2(R.string.kuaijin),12,current_time));
        acs.add(new AcBean(4013L,4013L,2,"2002",ResourceUtils.getString2(R.string.kuaitui),13,current_time));

        // Digit rows reuse the codes of the keyboard digit row, 30 for 1 through 39 for 0.
        acs.add(new AcBean(4014L,4014L,1 ,"30","1",14,current_time));
        acs.add(new AcBean(4015L,4015L,1 ,"31","2",15,current_time));
        acs.add(new AcBean(4016L,4016L,1 ,"32","3",16,current_time));
        acs.add(new AcBean(4017L,4017L,1 ,"33","4",17,current_time));
        acs.add(new AcBean(4018L,4018L,1 ,"34","5",18,current_time));
        acs.add(new AcBean(4019L,4019L,1 ,"35","6",19,current_time));
        acs.add(new AcBean(4020L,4020L,1 ,"36","7",20,current_time));
        acs.add(new AcBean(4021L,4021L,1 ,"37","8",21,current_time));
        acs.add(new AcBean(4022L,4022L,1 ,"38","9",22,current_time));
        acs.add(new AcBean(4023L,4023L,1 ,"39","0",23,current_time));

        return  acs;
    }

    /**
     * Returns ten rows at positions 0 to 9, all of kind 1. Several reuse codes from other lists
     * under different labels, such as 41 from Esc and 79 and 80 from the arrows.
     */
    public static List<AcBean> mediaKeys(){
        List<AcBean> acs = new ArrayList<>();
        long init_millis = System.currentTimeMillis();
        acs.add(new AcBean(5001L,5001L,1,"2016",ResourceUtils.getString2(R.string.yinliangjia),0,init_millis));
        acs.add(new AcBean(5002L,5002L,1,"2032",ResourceUtils.getString2(R.string.yinliangjian),1,init_millis));
        acs.add(new AcBean(5003L,5003L,1,"2008",ResourceUtils.getString2(R.string.jingyin),2,init_millis));
        acs.add(new AcBean(5004L,5004L,1,"2064",ResourceUtils.getString2(R.string.liangdujia),3,init_millis));
        acs.add(new AcBean(5005L,5005L,1,"2128",ResourceUtils.getString2(R.string.liangdujian),4,init_millis));
        acs.add(new AcBean(5006L,5006L,1,"41",ResourceUtils.getString2(R.string.tuichufangying),5,init_millis));
        // Another combined code joins two values that appear alone elsewhere: 4 is A's code, and
        // 62 is the code on the next row.
        acs.add(new AcBean(5008L,5008L,1,"4&62",ResourceUtils.getString2(R.string.dangqiankaishi),6,init_millis));
        acs.add(new AcBean(5009L,5009L,1,"62",ResourceUtils.getString2(R.string.congtoukaishi),7,init_millis));
        acs.add(new AcBean(5012L,5012L,1,"79",ResourceUtils.getString2(R.string.xiayiye),8,init_millis));
        acs.add(new AcBean(5013L,5013L,1,"80",ResourceUtils.getString2(R.string.shangyiye),9,init_millis));
        return  acs;
    }


}
